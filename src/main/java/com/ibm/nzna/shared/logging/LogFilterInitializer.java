/*
 * Configures log4j from properties and splits root-logger output between two named appenders: one
 * passes only INFO events, the other drops INFO events. The appenders must already be attached to
 * the root logger, so configure runs first.
 */
package com.ibm.nzna.shared.logging;

import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.varia.LevelMatchFilter;
import org.apache.log4j.varia.LevelRangeFilter;

public class LogFilterInitializer {
    private static final String MATCH_LEVEL= "INFO";
    private static Logger logger = Logger.getRootLogger();

    public static void addFiltersToAppenders(String outAppender, String errAppender) {
        Appender outputAppender = ((Category) logger).getAppender(outAppender);
        outputAppender.addFilter(createLevelRangeFilter());
        Appender errorAppender = ((Category) logger).getAppender(errAppender);
        errorAppender.addFilter(createLevelMatchFilter());
    }

    public static void configure(Properties properties){
        PropertyConfigurator.configure(properties);
        ((Category) logger).info("Configuring Logger");
    }

    /**
     * Minimum and maximum are both INFO, so events outside that range are denied and only INFO
     * reaches this appender.
     */
    private static LevelRangeFilter createLevelRangeFilter() {
        LevelRangeFilter filter = new LevelRangeFilter();
        filter.setLevelMax(Level.INFO);
        filter.setLevelMin(Level.INFO);
        return filter;
    }

    /**
     * INFO events are denied; other levels pass through, so the error appender gets everything
     * except INFO.
     */
    private static LevelMatchFilter createLevelMatchFilter() {
        LevelMatchFilter filter = new LevelMatchFilter();
        filter.setLevelToMatch(MATCH_LEVEL);
        filter.setAcceptOnMatch(false);
        return filter;
    }
}
