/*
 * Stand-in for the host's CATJSystem session (com.lanvebex.catjsystem), not the real framework.
 * Holds the session properties, the environment (system properties, then environment variables)
 * and the message catalogs read from the install folders (resources/msgcatalog/<catalog>.CATNls).
 */
package com.lanvebex.catjsystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CATSession
{
	private static CATSession current;

	private final Map<String, Object> properties = new HashMap<>();

	/** Makes a session; it becomes the current session. */
	public CATSession()
	{
		current = this;
	}

	public static CATSession getCurrentSession()
	{
		return current;
	}

	public Env getEnv()
	{
		return new Env();
	}

	public MessageCatalog getMessageCatalog()
	{
		return new MessageCatalog();
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public void removeProperty(String name)
	{
		properties.remove(name);
	}

	/** Reports a failed assertion of the framework on standard error. */
	public void assert_(String module, String where, String message)
	{
		System.err.println("ASSERT " + module + " [" + where + "] " + message);
	}

	/** Environment values: a system property of that name, else an environment variable. */
	public static class Env
	{
		public String getValue(String name, String defaultValue)
		{
			String value = System.getProperty(name, System.getenv(name));
			return value != null ? value : defaultValue;
		}
	}

	/** Message catalogs, read from the first install folder that has them. */
	public class MessageCatalog
	{
		public String get(String catalog, String key)
		{
			String installPath = getEnv().getValue("CATInstallPath", "");
			for (String folder : installPath.split(File.pathSeparator))
			{
				File file = new File(folder, "resources/msgcatalog/" + catalog + ".CATNls");
				if (folder.isEmpty() || !file.isFile())
					continue;
				Properties entries = new Properties();
				try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8))
				{
					entries.load(reader);
				}
				catch (IOException e)
				{
					System.err.println(e);
				}
				return entries.getProperty(key);
			}
			return null;
		}
	}
}
