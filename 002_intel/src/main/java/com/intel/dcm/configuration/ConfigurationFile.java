/*
 * Base for configuration files. The file path comes from the com.intel.dcm.configfile system
 * property, with the user config's relative path replaced by the Position's directory and the file
 * name appended. Without that property, the bare file name is used. The constructor then calls the
 * subclass's load().
 */
package com.intel.dcm.configuration;

import java.io.File;

public abstract class ConfigurationFile
{
	public static enum Position
	{
		PluginConfig("bin//plugins//");

		private final String _relativeFilePath;

		private Position(String relativeFilePath)
		{
			_relativeFilePath = relativeFilePath;
		}
	}

	protected abstract void load() throws Exception;

	private static final String DcmConfigFile = "com.intel.dcm.configfile";
	private static final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
	private static final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";

	protected ConfigurationFile(final Position position, final String configFilename) throws Exception
	{
		String configPath;

		final String DcmConfigPath = System.getProperty(DcmConfigFile);
		if (DcmConfigPath!=null)
		{
			// Example: "/opt/d/conf/user.config.xml" with "a.xml" gives
			// "/opt/d/bin//plugins//a.xml".
			if (DcmConfigPath.contains(DcmConfigRelativeFilePathInWin))
				configPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInWin, position._relativeFilePath);
			else
				configPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInLinux, position._relativeFilePath);

			configPath = configPath.concat(configFilename);
		}
		else
		{
			configPath = configFilename;
		}
		// Assigned before load() so that load can use file(). Subclass field initializers have not
		// yet run at that point.
		_file = new File(configPath);
		load();
	}

	protected File file()
	{
		return _file;
	}

	private final File _file;
}
