/*
 * Runs one report from the command line. It parses DIMENSION=value arguments, loads the
 * configuration Properties, and looks up the bean home through an in-JVM context. It then creates
 * the bean with that configuration and drives registerDefinitions, PrepareReport, getXML,
 * ReleaseReport and remove in that order. Usage errors exit with 2, and any failure after that
 * prints a message and exits with 1.
 */
package com.ixrovan.reportgenerator.enterprise.client;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.enterprise.server.ReportManagerSF;
import com.ixrovan.reportgenerator.enterprise.server.ReportManagerSFHome;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Starts the EJB container in this JVM, creates the stateful report manager with the configuration
 * read from a file, registers the definitions, prepares a report and prints its XML.
 * Arguments: configFile reportName [DIMENSION=value ...]
 */
public class ReportManagerClient {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.err.println("Usage: ReportManagerClient configFile reportName [DIMENSION=value ...]");
			System.exit(2);
		}
		Map parameters = new HashMap();
		for (int i = 2; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			// indexOf gives -1 when there is no '=' and 0 for an empty name, so both are rejected.
			if (equals < 1) {
				System.err.println("Not a DIMENSION=value parameter: " + args[i]);
				System.exit(2);
			}
			// Splitting at the first '=' lets the value contain more, so A=b=c gives A -> "b=c". A
			// repeated name keeps its last value.
			parameters.put(args[i].substring(0, equals), args[i].substring(equals + 1));
		}
		try {
			Properties properties = new Properties();
			InputStream in = new FileInputStream(args[0]);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			Properties environment = new Properties();
			environment.put(Context.INITIAL_CONTEXT_FACTORY,
					"org.apache.openejb.core.LocalInitialContextFactory");
			Context context = new InitialContext(environment);
			ReportManagerSFHome home = (ReportManagerSFHome) context.lookup("ReportManagerSFRemoteHome");
			ReportManagerSF reportManager = home.create(new ReportGeneratorConfiguration(properties));
			// Definitions are registered before the report is prepared by name.
			reportManager.registerDefinitions();
			int reportId = reportManager.PrepareReport(args[1], parameters);
			System.out.println(reportManager.getXML(reportId));
			// The id is released and the stateful bean removed only after printing. On an
			// exception the process exits without these calls.
			reportManager.ReleaseReport(reportId);
			reportManager.remove();
		} catch (InfoException | IOException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		} catch (Exception e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}
