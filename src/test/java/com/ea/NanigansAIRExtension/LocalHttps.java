/*
 * Serves every https request of the JVM from memory: each connection answers OK and queues its
 * URL, which tests take with next and drop with clear.
 */
package com.ea.NanigansAIRExtension;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Answers every https request of this JVM locally with "OK" and records the URL asked for, so no
 * request leaves the machine.
 */
public final class LocalHttps
{
	private static final BlockingQueue<URL> requests = new LinkedBlockingQueue<URL>();

	static
	{
		// The factory can be set only once per JVM, on this class's first use; returning null
		// leaves other protocols to the default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler()
		{
			@Override
			protected URLConnection openConnection(URL url)
			{
				return new URLConnection(url)
				{
					@Override
					public void connect()
					{
					}

					@Override
					public InputStream getInputStream()
					{
						// Recorded when the response is read, not on connect.
						requests.add(url);
						return new ByteArrayInputStream("OK".getBytes());
					}
				};
			}
		});
	}

	/** The next URL asked for within the wait, or null. */
	public static URL next(long waitMillis) throws InterruptedException
	{
		return requests.poll(waitMillis, TimeUnit.MILLISECONDS);
	}

	public static void clear()
	{
		requests.clear();
	}
}
