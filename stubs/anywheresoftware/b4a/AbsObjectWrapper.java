// Stand-in for the B4A runtime: the base of the wrappers that hold an Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper> W ConvertToWrapper(W wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
