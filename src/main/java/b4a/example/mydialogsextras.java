package b4a.example;

// Code module of the dialog classes; it holds no globals of its own.
public class mydialogsextras {
private static mydialogsextras mostCurrent = new mydialogsextras();
public anywheresoftware.b4a.keywords.Common __c = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
