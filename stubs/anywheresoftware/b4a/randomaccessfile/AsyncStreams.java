// Stand-in for the B4A runtime: reads a stream on a thread and raises "name_newdata"(bytes), then
// "name_terminated" at its end or "name_error" on a failure, on the main thread; writes on a thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncStreams {
	private volatile boolean closed = true;
	private InputStream in;
	private OutputStream out;
	private ExecutorService writer;

	public void Initialize(final BA ba, InputStream in, OutputStream out, String eventName) {
		this.in = in;
		this.out = out;
		closed = false;
		writer = Executors.newSingleThreadExecutor();
		final String name = eventName.toLowerCase(BA.cul);
		final InputStream input = in;
		new Thread(new Runnable() {
			public void run() {
				byte[] buf = new byte[8192];
				try {
					int n;
					while ((n = input.read(buf)) > 0)
						raise(ba, name + "_newdata", Arrays.copyOf(buf, n));
					raise(ba, name + "_terminated");
				} catch (IOException e) {
					if (!closed) {
						ba.setLastException(e);
						raise(ba, name + "_error");
					}
				}
			}
		}).start();
	}

	private void raise(final BA ba, final String event, final Object... params) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (!closed)
					ba.raiseEvent(AsyncStreams.this, event, params);
			}
		});
	}

	public boolean Write(final byte[] data) {
		if (closed)
			return false;
		final OutputStream o = out;
		writer.execute(new Runnable() {
			public void run() {
				try {
					o.write(data);
					o.flush();
				} catch (IOException e) {
					// A failed write only sets BA.lastException in this stub and raises no event,
					// while the library's AsyncStreams raises name_error for it.
					BA.lastException = e;
				}
			}
		});
		return true;
	}

	public void Close() throws IOException {
		if (closed)
			return;
		closed = true;
		writer.shutdown();
		in.close();
		out.close();
	}
}
