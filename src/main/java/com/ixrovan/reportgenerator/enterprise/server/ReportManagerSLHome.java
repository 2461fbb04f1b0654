/*
 * Creates the stateless bean without arguments, because its remote methods each take the
 * configuration.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the stateless report manager bean.
 */
public interface ReportManagerSLHome extends EJBHome {

	public ReportManagerSL create() throws CreateException, RemoteException;
}
