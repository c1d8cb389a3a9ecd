/*
 * Exposes two AIR-callable functions, initialize and trackEvent, which report app events to the
 * Nanigans mobile tracking endpoint. initialize stores the Facebook app ID in a static field that
 * every context shares, and trackEvent's background thread reads that field when it builds each
 * request. trackEvent checks its arguments on the calling thread. For install and visit events it
 * also looks up a Facebook attribution ID. It then builds a query string and sends a GET request
 * on a new thread, printing the response.
 */
package com.ea.NanigansAIRExtension;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
 * the interactions from AIR to the native code happen here
*/
public class ExtensionContext extends FREContext
{
	private static final String TAG = "NanigansAIRExtension";
	/**
	 * Stays null until Initialize succeeds; being static, it is shared by every ExtensionContext
	 * instance.
	 */
	private static String _appId = null;

	@Override
	public void dispose()
	{
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on each call; its keys are the names AIR code uses to call these
		// functions.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// each exposed function is registered here

		functionMap.put("initialize", new Initialize());
		functionMap.put("trackEvent", new TrackEvent());

		return functionMap;
	}


	//--------------------------------------
	// ACTION SCRIPT CALLABLE FUNCTIONS
	//--------------------------------------

	private class TrackEvent implements FREFunction
	{
		/**
		 * Each required field is checked before any work; a null or blank uid, type or name prints
		 * an error and nothing is sent.
		 */
		public void trackEvent(final Activity activity, String uid, String type, String name, final NanigansEventParameter[] eventParameter)
		{
			//return immediately if required params are missing

			if (uid == null || uid.trim().length() == 0)
			{
				System.out.println("TRACK EVENT ERROR: uid required");
				return;
			}

			if (type == null || type.trim().length() == 0)
			{
				System.out.println("TRACK EVENT ERROR: type required");
				return;
			}

			if (name == null || name.trim().length() == 0)
			{
				System.out.println("TRACK EVENT ERROR: name required");
				return;
			}

			//try to get attribution id from facebook if the event type is install or visit

			String attributionIdFinal = null;

			// Only install and visit events need the Facebook attribution ID; for these, a missing
			// cursor, empty result, blank ID or any exception ends the event, so nothing is sent.
			if (type.equalsIgnoreCase("install") || type.equalsIgnoreCase("visit"))
			{
				try
				{
					String attributionId = null;

					// Queries the Facebook app's attribution content provider for its aid column;
					// the cursor is closed on both the found and not-found paths.
					Uri attributionUri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

					String columnName = "aid";

					String[] projection = { columnName };

					ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();

					Cursor cursor = contentResolver.query(attributionUri, projection, null, null, null);

					if (cursor != null && cursor.moveToFirst())
					{
						int columnIndex = cursor.getColumnIndex(columnName);

						attributionId = cursor.getString(columnIndex);

						cursor.close();
					}
					else
					{
						if (cursor != null)
						{
							cursor.close();
						}

						System.out.println("TRACK EVENT ERROR: attribution id could not be found?!");

						return;
					}

					if (attributionId == null || attributionId.trim().length() == 0)
					{
						System.out.println("TRACK EVENT : attribution is null/empty?!");

						return;
					}
					else
					{
						attributionIdFinal = attributionId;
					}
				}
				catch (Exception e)
				{
					System.out.println("Error getting FB attribution id!");

					e.printStackTrace();

					return;
				}
			}

			//launch a thread for the server API request

			final String attributionIdFinal1 = attributionIdFinal;

			// The request runs on its own thread so the network call does not block the AIR
			// caller; the Runnable captures the validated values.
			Thread trackEventThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Capacity is the caller's parameter count plus six, the most fixed parameters
					// added here: type, fb_app_id, fb_attr_id, user_id, name and unique.
					List<NanigansEventParameter> params = new ArrayList<NanigansEventParameter>((eventParameter == null ? 0 : eventParameter.length) + 6);

					params.add(new NanigansEventParameter("type", type));
					params.add(new NanigansEventParameter("fb_app_id", _appId));

					if (attributionIdFinal1 != null)
						params.add(new NanigansEventParameter("fb_attr_id", attributionIdFinal1));

					params.add(new NanigansEventParameter("user_id", uid));
					params.add(new NanigansEventParameter("name", name));

					// Caller parameters with a null name or value are skipped, and uniqueFound
					// records whether any kept one is named unique.
					boolean uniqueFound = false;

					if (eventParameter != null)
					{
						for (NanigansEventParameter param : eventParameter)
						{
							if (param != null && param.name != null && param.value != null)
							{
								params.add(param);

								if (!uniqueFound)
									uniqueFound = param.name.equals("unique");
							}
						}
					}

					// Without a caller-supplied unique value, a random UUID with its dashes
					// removed, 32 hex characters, is added.
					if (!uniqueFound)
						params.add(new NanigansEventParameter("unique", UUID.randomUUID().toString().replaceAll("-", "")));

					InputStream inputStream = null;
					ByteArrayOutputStream baos = null;

					try
					{
						StringBuilder sbUrl = null;

						for (NanigansEventParameter param : params)
						{
							if (param != null && param.name != null && param.value != null)
							{
								// The first kept parameter starts the URL with its ? prefix, and
								// each later one is joined with &.
								if (sbUrl == null)
									sbUrl = new StringBuilder("https://api.nanigans.com/mobile.php?");
								else
									sbUrl.append("&");

								// A single value becomes name=value; several become indexed
								// entries, so tags with values a and b gives tags[0]=a&tags[1]=b;
								// each value is URL-encoded as UTF-8.
								if (param.value.length == 1)
								{
									sbUrl.append(param.name).append("=").append(URLEncoder.encode(param.value[0], "UTF-8"));
								}
								else
								{
									for (int i = 0; i < param.value.length; i++)
									{
										if (i != 0)
											sbUrl.append("&");

										sbUrl.append(param.name).append("[").append(i).append("]=").append(URLEncoder.encode(param.value[i], "UTF-8"));
									}
								}
							}
						}

						// The response body is read in 1024-byte chunks into memory only so it can
						// be printed with the request URL.
						inputStream = new URL(sbUrl.toString()).openStream();

						baos = new ByteArrayOutputStream();

						byte[] buffer = new byte[1024];

						int bytesRead;

						while ((bytesRead = inputStream.read(buffer)) != -1)
						{
							baos.write(buffer, 0, bytesRead);
						}

						System.out.println("TRACK EVENT REQUEST "+sbUrl.toString()+",RESPONSE: "+baos.toString("UTF-8"));
					}
					catch (Exception e)
					{
						// A failure is only printed; the event is not retried.
						e.printStackTrace();
					}
					finally
					{
						if (inputStream != null)
							try { inputStream.close(); } catch (Exception e1) { }

						if (baos != null)
							try { baos.close(); } catch (Exception e1) { }
					}
				}
			});

			trackEventThread.start();
		}

		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			// Expects exactly four arguments: uid, type, name, and a fourth that may be null, a
			// string or an array.
			if (args.length == 4)
			{
				String uid = null;
				String type = null;
				String name = null;

				// A conversion failure is logged and leaves that field and any later ones null,
				// which trackEvent then rejects.
				try
				{
					uid = args[0].getAsString();
					type = args[1].getAsString();
					name = args[2].getAsString();
				}
				catch (Exception e)
				{
					Log.e(TAG, "Argument exception. | " + e);
				}

				if (args[3] == null)
				{
					trackEvent(context.getActivity(), uid, type, name, null);
				}
				else
				{
					String stringValue = null;

					try { stringValue = args[3].getAsString(); }
					catch (Exception e) { }

					// A string fourth argument is sent as a single parameter named value.
					if (stringValue != null)
					{
						NanigansEventParameter[] params = new NanigansEventParameter[1];

						params[0] = new NanigansEventParameter("value", stringValue);

						trackEvent(context.getActivity(), uid, type, name, params);
					}
					else
					{
						// Otherwise the fourth argument is read as a flat array of alternating
						// keys and values; integer division drops an odd trailing element, so
						// length 5 gives 2 pairs.
						FREArray paramsArray = (FREArray) args[3];

						try
						{
							int paramsLength = (int) (paramsArray.getLength() / 2);

							NanigansEventParameter[] params = new NanigansEventParameter[paramsLength];

							for (int i = 0; i < paramsLength; i++)
							{
								String key = paramsArray.getObjectAt(i * 2 + 0).getAsString();
								String value = paramsArray.getObjectAt(i * 2 + 1).getAsString();

								NanigansEventParameter param = new NanigansEventParameter(key, value);

								params[i] = param;
							}

							trackEvent(context.getActivity(), uid, type, name, params);
						}
						catch (Exception e)
						{
							Log.e(TAG, "Array parse exception. | " + e);
						}
					}
				}
			}
			else
			{
				Log.e(TAG, "Invalid event arguments length. (" + args.length + ")");
			}

			return null;
		}

		/**
		 * Holds a parameter name and one or more values; the varargs constructor stores the array
		 * it receives.
		 */
		private class NanigansEventParameter
		{
			private final String name;
			private final String[] value;

			public NanigansEventParameter(String name, String... value)
			{
				this.name = name;
				this.value = value;
			}
		}
	}

	private class Initialize implements FREFunction
	{
		@Override
		public FREObject call(FREContext context, FREObject[] args)
		{
			try
			{
				// The first argument becomes the Facebook app ID; a failure, including a missing
				// argument, is logged and the previous value is kept.
				_appId = args[0].getAsString();
			}
			catch (Exception e)
			{
				Log.e(TAG, "Initialize exception. | " + e);
			}

			return null;
		}
	}
}
