package com.lanbelor.generalpurpose.stl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class Log4jUtils
{
	public static void addConsoleAppender(String loggerPatternLayout, Level level)
	{
		DefaultConfiguration configuration = new DefaultConfiguration();
		PatternLayout layout = PatternLayout.newBuilder().withPattern(loggerPatternLayout).build();
		ConsoleAppender appender = ConsoleAppender.createDefaultAppenderForLayout(layout);
		configuration.addAppender(appender);
		configuration.getRootLogger().getAppenders().keySet().forEach(configuration.getRootLogger()::removeAppender);
		configuration.getRootLogger().addAppender(appender, null, null);

		Configurator.reconfigure(configuration);

		if (level != null)
			setRootLevel(level);
	}

	public static void setLogLevel(String logger, Level level)
	{
		Configurator.setLevel(logger, level);
	}

	public static void setRootLevel(Level level)
	{
		Configurator.setRootLevel(level);
	}

	public static void configureFile(File file) throws FileNotFoundException, IOException
	{
		try (FileInputStream fis = new FileInputStream(file))
		{
			Configurator.initialize(null, new ConfigurationSource(fis));
		}
	}
}
