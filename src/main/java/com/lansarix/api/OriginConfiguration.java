package com.lansarix.api;

/**
 * Allows additional fine-grained configuration of how Origin is to operate.
 */
public class OriginConfiguration
{          
	/**
	 * These initial values are also the fallbacks used by the setters when given null, so keep
	 * both in step.
	 */
	private String applicationId = "";
	private String bootstrapUrl = "file:///android_asset/bootstrap.html";
	private String applicationLoaderUrl = "https://assets.example/public/o/m/sta00/android_application_loader.html";
	private String serverEndpointUrl = "https://endpoint.example/js/";
	/**
	 * Null means Facebook login is disabled; isFacebookLoginEnabled tests only for null, so an
	 * empty string counts as enabled.
	 */
	private String facebookApplicationId = null;
	private boolean forceFacebookLegacyLogin = false;
	private boolean creationOfDiscoveryStripImageOnTransitionDesired = true;

	/**
	 * Construct a default configuration. 
	 */
	public OriginConfiguration()
	{
	}
	
	/**
	 * Copy constructor.
	 * If configuration is null then the defaults are kept. 
	 */
	public OriginConfiguration(OriginConfiguration configuration)
	{
		// A null source leaves every field at its declared default.
		if (configuration != null)
		{
			this.applicationId = configuration.applicationId;
			this.bootstrapUrl = configuration.bootstrapUrl;
			this.applicationLoaderUrl = configuration.applicationLoaderUrl;
			this.serverEndpointUrl = configuration.serverEndpointUrl;

			// Facebook Login information.
			this.facebookApplicationId = configuration.facebookApplicationId;
			this.forceFacebookLegacyLogin = configuration.forceFacebookLegacyLogin;
			
			this.creationOfDiscoveryStripImageOnTransitionDesired = configuration.creationOfDiscoveryStripImageOnTransitionDesired; 
		}		
	}
	
	/**
	 * Lets the Boolean setters treat null as "use the default" instead of unboxing it, which would
	 * throw NullPointerException.
	 */
	private static boolean valueOrDefault(Boolean value, boolean defaultValue)
	{
		return (value == null) ? defaultValue : value.booleanValue();
	}	

	/**
	 * @return The application id.
	 */
	public String getApplicationId()
	{
		return applicationId;
	}

	/**
	 * The application loader URL.
	 */
	public String getApplicationLoaderUrl()
	{
		return applicationLoaderUrl;
	}

	/**
	 * The bootstrap URL.
	 */
	public String getBootstrapUrl()
	{
		return bootstrapUrl;
	}
	
	/**
	 * The Facebook application id.
	 */
	public String getFacebookApplicationId()
	{
		return facebookApplicationId;
	}

	/**
	 * Whether the legacy Facebook login is forced.
	 */
	public boolean getForceFacebookLegacyLogin()
	{
		return forceFacebookLegacyLogin;
	}	

	/**
	 * The server endpoint.
	 */
	public String getServerEndpointUrl()
	{
		return serverEndpointUrl;
	}

	/**
	 * @return If the creation of a discovery strip image on transition is desired.
	 */
	public boolean isCreationOfDiscoveryStripImageOnTransitionDesired()
	{
		return creationOfDiscoveryStripImageOnTransitionDesired;
	}	

	/**
	 * Whether Facebook login is enabled, i.e. a Facebook application id has been set.
	 */
	public boolean isFacebookLoginEnabled()
	{
		return (facebookApplicationId != null);
	}
	
	/**
	 * @param value The application id. If null this defaults to "".
	 */
	public OriginConfiguration setApplicationId(String value)
	{
		applicationId = (value != null) ? value : "";
		return this;
	}
	
	/**
	 * @param value The application loader URL. If null the default URL is used.
	 */
	public OriginConfiguration setApplicationLoaderUrl(String value)
	{
		// Must stay equal to the field's initial value.
		applicationLoaderUrl = (value != null) ? value : "https://assets.example/public/o/m/sta00/android_application_loader.html";
		return this;
	}

	/**
	 * @param value The bootstrap URL.
	 * If null this defaults to "file:///android_asset/bootstrap.html".
	 */
	public OriginConfiguration setBootstrapUrl(String value)
	{
		bootstrapUrl = (value != null) ? value : "file:///android_asset/bootstrap.html";
		return this;
	}
	
	/**
	 * @param value If the creation of a discovery strip image on transition is desired.
	 * If null defaults to true.
	 */
	public OriginConfiguration setCreationOfDiscoveryStripImageOnTransitionDesired(Boolean value)
	{
		creationOfDiscoveryStripImageOnTransitionDesired = valueOrDefault(value, true);
		return this;
	}
	
	/**
	 * @param facebookApplicationId The Facebook application id.  Required to support Facebook login.
	 */
	public OriginConfiguration setFacebookApplicationId(String facebookApplicationId)
	{
		// No null fallback here: passing null turns Facebook login off.
		this.facebookApplicationId = facebookApplicationId;
		return this;
	}

	/**
	 * @param value Whether the legacy Facebook login is forced. If null defaults to false.
	 */
	public OriginConfiguration setForceFacebookLegacyLogin(Boolean value)
	{
		forceFacebookLegacyLogin = valueOrDefault(value, false);
		return this;
	}

	
	/**
	 * @param value The server endpoint. If null the default endpoint is used.
	 */
	public OriginConfiguration setServerEndpointUrl(String value)
	{
		// Must stay equal to the field's initial value.
		serverEndpointUrl = (value != null) ? value : "https://endpoint.example/js/";
		return this;
	}
}
