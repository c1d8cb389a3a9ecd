/*
 * Checks that GetVersionCode.main prints exactly its version line. It does this by redirecting
 * standard output into a buffer for the length of the call.
 */
package air.com.ea.superherocity_row;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest
{
	@Test
	public void printsItsVersion()
	{
		PrintStream original = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			GetVersionCode.main(new String[0]);
		}
		finally
		{
			// Restoring in finally puts the real stream back even if main throws, so later tests
			// still print normally.
			System.setOut(original);
		}
		// The expected text ends with the platform's line separator, so main must print one full
		// line and nothing more.
		assertEquals("1.0.0" + System.lineSeparator(), printed.toString());
	}
}
