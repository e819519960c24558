// Stand-in for the HTTP helper library's HttpJob class, compiled into the app's package: a GET
// with java.net.HttpURLConnection on a background thread; the result is handed back on the main
// thread, then the target's JobDone(job) is called (the sender is the job, so
// WaitFor("jobdone", ba, rs, job) catches it).
package b4a.takethis.walk2gps;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "b4a.takethis.walk2gps.httpjob");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		ba.raiseEvent2(null, true, "class_globals", false);
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public String _url = "";
	/**
	 * The body is kept in memory here, while the library's HttpJob saves it to a temporary file
	 * that GetString reads and Release deletes.
	 */
	private String response = "";

	public String _class_globals() throws Exception {
		_jobname = "";
		_success = false;
		_errormessage = "";
		_target = null;
		_url = "";
		response = "";
		return "";
	}

	public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
		innerInitialize(_ba);
		_jobname = _name;
		_target = _targetmodule;
		return "";
	}

	public String _download(String _link) throws Exception {
		_url = _link;
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				String body = "", error = "";
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(_url).openConnection();
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					int code = c.getResponseCode();
					InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
					body = in == null ? "" : readAll(in);
					c.disconnect();
					ok = code >= 200 && code < 300;
					if (!ok) {
						error = body.length() > 0 ? body : code + " " + c.getResponseMessage();
						body = "";
					}
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				final boolean fOk = ok;
				final String fBody = body, fError = error;
				BA.handler.post(new Runnable() {
					public void run() {
						complete(fOk, fBody, fError);
					}
				});
			}
		}, "httpjob " + _jobname).start();
		return "";
	}

	private static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}

	private void complete(boolean ok, String body, String error) {
		_success = ok;
		response = body;
		_errormessage = error;
		if (!ok)
			BA.LogInfo("httpjob " + _url + ": " + error);
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba, _target, "JobDone", this);
	}

	public String _getstring() throws Exception {
		return response;
	}

	public String _release() throws Exception {
		response = "";
		return "";
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
