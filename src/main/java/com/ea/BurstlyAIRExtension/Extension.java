/*
 * Creates the extension context for AIR and keeps it in a static field; each createContext call
 * replaces any earlier context, and dispose clears it.
 */
package com.ea.BurstlyAIRExtension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Main entry point for Burstly AIR Extension
 */
public class Extension implements FREExtension
{
  public static FREContext context;

  @Override
  public FREContext createContext(String contextType)
  {
    Extension.context = new ExtensionContext();

    return Extension.context;
  }

  @Override
  public void dispose()
  {
    Extension.context = null;
  }

  @Override
  public void initialize()
  {
  }

  @Override
  public void finalize()
  {
  }
}
