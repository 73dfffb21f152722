package com.rennovel.escaptain;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: one Lwjgl3Application (run the tests under xvfb-run -a) shared by every GL test of
 * the test JVM. run(job) starts it on first use and runs job on its GL thread, waiting for it and
 * rethrowing what it threw.
 */
public final class GlTestApp {
	private static CountDownLatch started;

	private GlTestApp() {
	}

	public static void run(final Runnable job) {
		start();
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				done.countDown();
			}
		});
		await(done, "GL job did not finish");
		if (failure[0] instanceof RuntimeException) throw (RuntimeException) failure[0];
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw new RuntimeException(failure[0]);
	}

	private static synchronized void start() {
		if (started == null) {
			started = new CountDownLatch(1);
			Thread thread = new Thread(() -> {
				Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
				config.setWindowedMode(1280, 720);
				config.setPreferencesConfig("target/prefs/", Files.FileType.Local);
				new Lwjgl3Application(new ApplicationAdapter() {
					@Override
					public void create() {
						started.countDown();
					}
				}, config);
			}, "gl-test-app");
			thread.setDaemon(true);
			thread.start();
		}
		await(started, "no GL window: run the tests under xvfb-run -a");
	}

	private static void await(CountDownLatch latch, String message) {
		try {
			if (!latch.await(60, TimeUnit.SECONDS)) throw new AssertionError(message);
		} catch (InterruptedException e) {
			throw new AssertionError(message, e);
		}
	}
}
