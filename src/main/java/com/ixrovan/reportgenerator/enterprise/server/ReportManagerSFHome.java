/*
 * Declares one create method that builds the stateful bean and hands it its
 * ReportGeneratorConfiguration; configuration errors surface as InfoException, creation errors as
 * CreateException.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the stateful report manager bean: the configuration is given at create.
 */
public interface ReportManagerSFHome extends EJBHome {

	public ReportManagerSF create(ReportGeneratorConfiguration configuration)
			throws InfoException, CreateException, RemoteException;
}
