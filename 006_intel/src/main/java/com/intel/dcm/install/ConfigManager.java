/*
 * Keeps one shared set of configuration values loaded from an XML properties file and answers
 * lookups against it, falling back to each property's default. isConfigFileValid must succeed
 * before getProperty can return anything but defaults, since userConfig starts empty.
 */
package com.intel.dcm.install;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class ConfigManager
{
    private static Properties userConfig = new Properties();

    /**
     * Returns true or throws. A load error leaves the previous userConfig untouched, because
     * clearing happens only after loadFromXML succeeds. An exception from close replaces any
     * earlier one.
     */
    public static boolean isConfigFileValid( String configFile ) throws Exception
    {
        Properties prop = new Properties();
        InputStream is = null;

        try
        {
            is = new FileInputStream( configFile );
            prop.loadFromXML( is );
            //use a new object to get the configuration value, so the xml value can override certain values in the default configuration
            userConfig.clear();
            userConfig.putAll( prop );
        }
        catch ( InvalidPropertiesFormatException e )
        {
            throw new Exception( "error: the configuration file does not constitute a valid XML document.", e );
        }
        catch ( IOException e )
        {
            throw new Exception( "Reading from the configuration file results an error.", e );
        }
        finally
        {
            try
            {
                if ( is != null )
                {
                    is.close();
                }
            }
            catch ( Exception e )
            {
               throw new Exception("Cannot cloase input streams", e);
            }
        }

        return true;
    }

    /**
     * A key missing from the loaded file yields the property's default value.
     */
    public static String getProperty( InternalProperty ip )
    {
        String val = userConfig.getProperty( ip.getName() );
        if ( val == null )
        {
            val = ip.getDefaultValue();
        }

        return val;
    }
}
