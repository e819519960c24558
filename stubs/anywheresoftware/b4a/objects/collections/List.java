// Stand-in for the B4A runtime: the List object.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public void Clear() {
		getObject().clear();
	}
}
