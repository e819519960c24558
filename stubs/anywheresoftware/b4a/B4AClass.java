// Stand-in for the B4A runtime: the base of the app's classes, holding each instance's BA.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	boolean IsInitialized();

	public abstract static class ImplB4AClass implements B4AClass {
		protected BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		public BA getActivityBA() {
			return ba == null || ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		}
	}
}
