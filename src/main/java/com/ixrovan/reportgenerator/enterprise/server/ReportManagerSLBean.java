/*
 * Exposes the same report operations as a stateless session bean. Instead of keeping a manager
 * between calls, every business method takes a ReportGeneratorConfiguration and passes it to
 * getReportManager. getReportManager resets the translator locale, builds a new ReportManager and
 * initialises it; the method then makes exactly one call on that manager and returns its result.
 * The manager lives only in a local, so nothing the bean stores links one call to the next, and
 * each call pays for locale setup, construction and init. Failures in setup arrive wrapped in
 * InfoException, while the manager's own InfoException from the business call propagates
 * unchanged. ejbCreate and the other lifecycle methods do nothing, so an instance needs no setup
 * beyond its context.
 */
package com.ixrovan.reportgenerator.enterprise.server;

import com.ixrovan.reportgenerator.common.IReportManager;
import com.ixrovan.reportgenerator.common.InfoException;
import com.ixrovan.reportgenerator.common.LanguageTraslator;
import com.ixrovan.reportgenerator.common.MicroReport;
import com.ixrovan.reportgenerator.common.ReportGeneratorConfiguration;
import com.ixrovan.reportgenerator.common.ReportQuery;
import com.ixrovan.reportgenerator.common.ReportResult;
import com.ixrovan.reportgenerator.common.ReportSpec;
import com.ixrovan.reportgenerator.reportcalculator.Matrix;
import com.ixrovan.reportgenerator.reportdefinitions.ReportDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportSourceDefinition;
import com.ixrovan.reportgenerator.reportdefinitions.ReportView;
import com.ixrovan.reportgenerator.reportmanager.ReportManager;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Class ReportManagerSLBean.
 */
public class ReportManagerSLBean implements SessionBean {

	/** The ctx. */
	private SessionContext ctx;

	/**
	 * Sets the session context.
	 * 
	 * @param ctx
	 *            the new session context
	 */
	public void setSessionContext(SessionContext ctx) {
		// The context is the only instance state; no manager or configuration is kept between
		// calls.
		this.ctx = ctx;
	}

	/**
	 * Gets the report manager.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @return the report manager
	 * 
	 * @throws InfoException
	 *             the info exception
	 */
	private IReportManager getReportManager(
			ReportGeneratorConfiguration configuration)
			throws InfoException {

		// Called on every request, before the manager is built. A null configuration throws
		// NullPointerException here, outside the try, so that case is not wrapped in InfoException
		// and no manager is created.
		LanguageTraslator.newLocaleFrom(configuration.getLocaleLanguage(),
				configuration.getCountry(),
				configuration.getLanguagesPath());

		// The catch covers only construction and init, turning any Exception from them into
		// InfoException. Exceptions from the business call later made on the returned manager are
		// not caught here and reach the client directly.
		try {
			// A new instance per request, so two calls, even from the same client with the same
			// configuration, never share a manager object through this bean.
			IReportManager rm = new ReportManager();
			// Completes before the manager is handed back, so callers receive either an
			// initialised manager or an exception, never an uninitialised one.
			rm.init(configuration);
			// The reference is not stored. Once the calling business method returns, the bean
			// holds nothing that points to this manager.
			return rm;
		} catch (Exception ex) {
			// The cause is passed to the InfoException constructor, so the original failure stays
			// attached.
			throw new InfoException(ex);
		}
	}

	/**
	 * Ejb create.
	 * 
	 * @ejb.create-method
	 */
	public void ejbCreate() {

	}

	/**
	 * Ejb remove.
	 */
	public void ejbRemove() {

	}

	/**
	 * Ejb activate.
	 */
	public void ejbActivate() {

	}

	/**
	 * Ejb passivate.
	 */
	public void ejbPassivate() {

	}

	/**
	 * Prepare report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * 
	 * @return the int
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public int PrepareReport(ReportGeneratorConfiguration configuration,
			String reportName) throws InfoException {
		// The int comes from a manager built for this call alone. A later call that takes this id,
		// such as ReleaseReport, passes it to a different ReportManager object than the one that
		// produced it.
		return this.getReportManager(configuration).PrepareReport(reportName);
	}

	/**
	 * Prepare report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the int
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public int PrepareReport(ReportGeneratorConfiguration configuration,
			String reportName,
			Map parameters) throws InfoException {
		// The configuration sets up the manager; the name and the unchecked parameter map go to
		// PrepareReport as given.
		return this.getReportManager(configuration).PrepareReport(reportName,
				parameters);
	}

	/**
	 * Release report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void ReleaseReport(ReportGeneratorConfiguration configuration,
			int reportId) throws InfoException {
		// The id is handed to a freshly built manager, not the one whose PrepareReport returned
		// it, and the bean keeps no record of ids to check it against.
		this.getReportManager(configuration).ReleaseReport(reportId);
	}

	/**
	 * Prepare report source.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void prepareReportSource(ReportGeneratorConfiguration configuration,
			String sourceName) throws InfoException {
		// A new manager is initialised just to run this one call by source name; nothing about the
		// source is kept in the bean afterwards.
		this.getReportManager(configuration).prepareReportSource(sourceName);
	}

	/**
	 * Gets the report definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @return the report definitions
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Each call builds and initialises a manager before reading the definitions, so two
		// consecutive calls read through two separate objects.
		return this.getReportManager(configuration).getReportDefinitions();
	}

	/**
	 * Gets the report source definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @return the report source definitions
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportSourceDefinitions(
			ReportGeneratorConfiguration configuration) throws InfoException {
		// Same per-call manager as getReportDefinitions; the map is returned as the manager gives
		// it.
		return this.getReportManager(configuration).getReportSourceDefinitions();
	}

	/**
	 * Gets the reports for entity.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param entityName
	 *            the entity name
	 * 
	 * @return the reports for entity
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportsForEntity(ReportGeneratorConfiguration configuration,
			String entityName) throws InfoException {
		// entityName is forwarded unchecked to a manager created for this call.
		return this.getReportManager(configuration).getReportsForEntity(
				entityName);
	}

	/**
	 * Execute action.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param action
	 *            the action
	 * @param dimensionName
	 *            the dimension name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void ExecuteAction(ReportGeneratorConfiguration configuration,
			int reportId,
			String action,
			Object dimensionName) throws InfoException {
		// As with ReleaseReport, the report id meets a new manager object. dimensionName stays an
		// Object reference of any type, and action is an unchecked String.
		this.getReportManager(configuration).ExecuteAction(reportId,
				action,
				dimensionName);
	}

	/**
	 * Invalidate report source.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void invalidateReportSource(
			ReportGeneratorConfiguration configuration, String sourceName)
			throws InfoException {
		// Invalidation runs on a manager built for this call, which is dropped when the method
		// returns.
		this.getReportManager(configuration).invalidateReportSource(sourceName);
	}

	/**
	 * Gets the report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * 
	 * @return the report query
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportQuery getReportQuery(ReportGeneratorConfiguration configuration,
			int reportId) throws InfoException {
		// Java picks this over the String form by static argument type; here the int id goes to a
		// manager built for this call.
		return this.getReportManager(configuration).getReportQuery(reportId);
	}

	/**
	 * Gets the default report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * 
	 * @return the default report query
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration,
			int reportId) throws InfoException {
		// Id-only default query lookup on a fresh manager; the overload with a view id is further
		// down.
		return this.getReportManager(configuration).getDefaultReportQuery(
				reportId);
	}

	/**
	 * Gets the report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * 
	 * @return the report query
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportQuery getReportQuery(ReportGeneratorConfiguration configuration,
			String reportName) throws InfoException {
		// Name-based form, which is usable without a prior PrepareReport because no id is
		// involved.
		return this.getReportManager(configuration).getReportQuery(reportName);
	}

	/**
	 * Gets the default report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * 
	 * @return the default report query
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration,
			String reportName) throws InfoException {
		// Name-based default query; the configuration is used only to build the manager and is not
		// passed to the query call itself.
		return this.getReportManager(configuration).getDefaultReportQuery(
				reportName);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			int reportId,
			Map parameters) throws InfoException {
		// The int-first ExecReportQuery overloads take a Map, ReportQuery, ReportView or String
		// second. Since String is final, a bare null second argument is ambiguous and needs a cast
		// to compile.
		return this.getReportManager(configuration).ExecReportQuery(reportId,
				parameters);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param query
	 *            the query
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			int reportId,
			ReportQuery query) throws InfoException {
		// The ReportQuery object goes unchanged to a manager created for this call.
		return this.getReportManager(configuration).ExecReportQuery(reportId,
				query);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			String reportName,
			Map parameters) throws InfoException {
		// The name-based form needs no id, so it fits this bean's one-manager-per-call pattern
		// without relying on an earlier call.
		return this.getReportManager(configuration).ExecReportQuery(reportName,
				parameters);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param query
	 *            the query
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			String reportName,
			ReportQuery query) throws InfoException {
		// Name plus an explicit ReportQuery, forwarded as is.
		return this.getReportManager(configuration).ExecReportQuery(reportName,
				query);
	}

	/**
	 * Gets the default report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param viewId
	 *            the view id
	 * 
	 * @return the default report query
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportQuery getDefaultReportQuery(ReportGeneratorConfiguration configuration,
			int reportId,
			String viewId) throws InfoException {
		// Adds a view id to the id-based default query lookup. All three arguments after the
		// configuration are forwarded in order.
		return this.getReportManager(configuration).getDefaultReportQuery(
				reportId,
				viewId);
	}

	/**
	 * Gets the report views.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * 
	 * @return the report views
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportViews(ReportGeneratorConfiguration configuration,
			String reportDefinitionId,
			String reportSourceId) throws InfoException {
		// The two Strings go in definition, source order; swapping them still compiles.
		return this.getReportManager(configuration).getReportViews(
				reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Gets the report views.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * 
	 * @return the report views
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportViews(ReportGeneratorConfiguration configuration,
			String reportDefinitionId) throws InfoException {
		// One-id form, with only the definition id passed on.
		return this.getReportManager(configuration).getReportViews(
				reportDefinitionId);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param viewId
	 *            the view id
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			int reportId, String viewId) throws InfoException {
		// The view is given by id; ExecReportQuery with a ReportView further down takes the object
		// instead.
		return this.getReportManager(configuration).ExecReportQuery(reportId,
				viewId);
	}

	/**
	 * Gets the report spec.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * 
	 * @return the report spec
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration,
			String reportDefinitionId,
			String reportSourceId) throws InfoException {
		// Definition id then source id, both Strings, in the same order as getReportViews.
		return this.getReportManager(configuration).getReportSpec(
				reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Gets the report spec.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinition
	 *            the report definition
	 * @param reportSource
	 *            the report source
	 * 
	 * @return the report spec
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration,
			ReportDefinition reportDefinition,
			ReportSourceDefinition reportSource) throws InfoException {
		// Takes the definition objects rather than their ids. Here the second is named
		// reportSource, while the stateful bean calls the same slot sourceDefinition.
		return this.getReportManager(configuration).getReportSpec(
				reportDefinition,
				reportSource);
	}

	/**
	 * Gets the report spec.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * 
	 * @return the report spec
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportSpec getReportSpec(ReportGeneratorConfiguration configuration,
			String reportName) throws InfoException {
		// Single-name form, resolved entirely by the manager built for this call.
		return this.getReportManager(configuration).getReportSpec(reportName);
	}

	/**
	 * Register definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void registerDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Only the configuration is supplied, and it is consumed by getReportManager;
		// registerDefinitions itself receives no arguments.
		this.getReportManager(configuration).registerDefinitions();
	}

	/**
	 * Delete all definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteAllDefinitions(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// There is no confirmation step in the bean; the delete runs on a manager initialised just
		// for it.
		this.getReportManager(configuration).deleteAllDefinitions();
	}

	/**
	 * Delete all repositories.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteAllRepositories(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Separate from deleteAllDefinitions; neither calls the other here.
		this.getReportManager(configuration).deleteAllRepositories();
	}

	/**
	 * Delete report source repository.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceRepository(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// One of four per-repository deletes. Each takes only the configuration and forwards to
		// the manager method of the same name.
		this.getReportManager(configuration).deleteReportSourceRepository();
	}

	/**
	 * Delete report source definition repository.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceDefinitionRepository(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Same pattern as deleteReportSourceRepository, for source definitions.
		this.getReportManager(configuration).deleteReportSourceDefinitionRepository();
	}

	/**
	 * Delete report definition repository.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportDefinitionRepository(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Same pattern, for report definitions.
		this.getReportManager(configuration).deleteReportDefinitionRepository();
	}

	/**
	 * Delete report view repository.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportViewRepository(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Same pattern, for views.
		this.getReportManager(configuration).deleteReportViewRepository();
	}

	/**
	 * Delete report view.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * @param viewId
	 *            the view id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportView(ReportGeneratorConfiguration configuration,
			String reportDefinitionId,
			String reportSourceId,
			String viewId) throws InfoException {
		// Three Strings in definition, source, view order after the configuration. A swapped pair
		// compiles and sends different ids.
		this.getReportManager(configuration).deleteReportView(
				reportDefinitionId,
				reportSourceId,
				viewId);
	}

	/**
	 * Delete report source.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSource(ReportGeneratorConfiguration configuration,
			String sourceName) throws InfoException {
		// Takes the source name, matching prepareReportSource and invalidateReportSource.
		this.getReportManager(configuration).deleteReportSource(sourceName);
	}

	/**
	 * Delete report source definition.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param sourceDefinitionName
	 *            the source definition name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceDefinition(
			ReportGeneratorConfiguration configuration, String sourceDefinitionName)
			throws InfoException {
		// The parameter is named sourceDefinitionName here but fills the same position as
		// sourceDefinitionId in the stateful bean; it is forwarded unchanged.
		this.getReportManager(configuration).deleteReportSourceDefinition(
				sourceDefinitionName);
	}

	/**
	 * Delete report definition.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionName
	 *            the report definition name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportDefinition(ReportGeneratorConfiguration configuration,
			String reportDefinitionName) throws InfoException {
		// reportDefinitionName is forwarded unchanged to deleteReportDefinition.
		this.getReportManager(configuration).deleteReportDefinition(
				reportDefinitionName);
	}

	/**
	 * Assing default view.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * @param viewId
	 *            the view id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void assingDefaultView(ReportGeneratorConfiguration configuration,
			String reportDefinitionId,
			String reportSourceId,
			String viewId) throws InfoException {
		// Arguments go in definition, source, view order, matching deleteReportView.
		this.getReportManager(configuration).assingDefaultView(
				reportDefinitionId,
				reportSourceId,
				viewId);
	}

	/**
	 * Register report source definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param definitions
	 *            the definitions
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportSourceDefinitions(
			ReportGeneratorConfiguration configuration, Vector definitions)
			throws InfoException {
		// The definitions Vector is forwarded as the same reference, and the manager's Vector
		// comes back as is.
		return this.getReportManager(configuration).registerReportSourceDefinitions(definitions);
	}

	/**
	 * Register report definitions.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param definitions
	 *            the definitions
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportDefinitions(
			ReportGeneratorConfiguration configuration, Vector definitions)
			throws InfoException {
		// Same as registerReportSourceDefinitions, for report definitions.
		return this.getReportManager(configuration).registerReportDefinitions(definitions);
	}

	/**
	 * Register report views.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param views
	 *            the views
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportViews(ReportGeneratorConfiguration configuration,
			Vector views) throws InfoException {
		// Same pattern, for a Vector of views.
		return this.getReportManager(configuration).registerReportViews(views);
	}

	/**
	 * Gets the default report view id.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * 
	 * @return the default report view id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public String getDefaultReportViewId(ReportGeneratorConfiguration configuration,
			String reportDefinitionId, String reportSourceId)
			throws InfoException {
		// Returns whatever String the fresh manager yields, null included.
		return this.getReportManager(configuration).getDefaultReportViewId(
				reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param mr
	 *            the mr
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			MicroReport mr) throws InfoException {
		// Runs a MicroReport directly, with no report id, so it does not depend on any earlier
		// call.
		return this.getReportManager(configuration).ExecReportQuery(mr);
	}

	/**
	 * Prepare report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param mr
	 *            the mr
	 * 
	 * @return the int
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public int PrepareReport(ReportGeneratorConfiguration configuration,
			MicroReport mr) throws InfoException {
		// The returned id comes from a manager that is discarded when this method returns; later
		// id-based calls reach a new one.
		return this.getReportManager(configuration).PrepareReport(mr);
	}

	/**
	 * Gets the xml.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * 
	 * @return the xml
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public String getXML(ReportGeneratorConfiguration configuration,
			int reportId) throws InfoException {
		// Id-based XML. The id is given to a manager built for this call, not the one that issued
		// it.
		return this.getReportManager(configuration).getXML(reportId);
	}

	/**
	 * Gets the xml.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the xml
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public String getXML(ReportGeneratorConfiguration configuration,
			String reportName, Map parameters) throws InfoException {
		// Name-plus-parameters XML, which needs no id from an earlier call.
		return this.getReportManager(configuration).getXML(reportName,
				parameters);
	}

	/**
	 * Gets the dimension values.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param dimensionName
	 *            the dimension name
	 * 
	 * @return the dimension values
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Set getDimensionValues(ReportGeneratorConfiguration configuration,
			int reportId, String dimensionName) throws InfoException {
		// The dimension is identified by dimensionName here, in the same position as dimensionId
		// in the stateful bean.
		return this.getReportManager(configuration).getDimensionValues(
				reportId,
				dimensionName);
	}

	/**
	 * Gets the dimension values.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * @param dimensionName
	 *            the dimension name
	 * 
	 * @return the dimension values
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Set getDimensionValues(ReportGeneratorConfiguration configuration,
			String reportName, Map parameters, String dimensionName)
			throws InfoException {
		// Name, parameters and dimension are forwarded in that order to a fresh manager.
		return this.getReportManager(configuration).getDimensionValues(
				reportName,
				parameters,
				dimensionName);
	}

	/**
	 * Gets the updated data model.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param firstRow
	 *            the first row
	 * @param lastRow
	 *            the last row
	 * @param firstColumn
	 *            the first column
	 * @param changeAll
	 *            the change all
	 * 
	 * @return the updated data model
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector getUpdatedDataModel(ReportGeneratorConfiguration configuration,
			int reportId,
			int firstRow,
			int lastRow,
			int firstColumn,
			boolean changeAll) throws InfoException {
		// Three ints go through in firstRow, lastRow, firstColumn order without a range check. For
		// example, rows 0 to 49 from column 2 are sent as exactly 0, 49, 2. The report id again
		// meets a new manager object.
		return this.getReportManager(configuration).getUpdatedDataModel(
				reportId,
				firstRow,
				lastRow,
				firstColumn,
				changeAll);
	}

	/**
	 * Exec report query.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param view
	 *            the view
	 * 
	 * @return the report result
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportResult ExecReportQuery(ReportGeneratorConfiguration configuration,
			int reportId, ReportView view) throws InfoException {
		// Takes the ReportView object itself and runs it against the report id on a per-call
		// manager.
		return this.getReportManager(configuration).ExecReportQuery(
				reportId,
				view);
	}

	/**
	 * Gets the report view.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param viewId
	 *            the view id
	 * 
	 * @return the report view
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportView getReportView(ReportGeneratorConfiguration configuration,
			String viewId) throws InfoException {
		// Looks up a view by its id alone; getReportViewFromID below also takes definition and
		// source ids.
		return this.getReportManager(configuration).getReportView(viewId);
	}

	/**
	 * Save report view.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param view
	 *            the view
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportView(ReportGeneratorConfiguration configuration,
			ReportView view) throws InfoException {
		// The view is forwarded unchanged, and the bean keeps nothing once the call ends.
		this.getReportManager(configuration).saveReportView(view);
	}

	/**
	 * Gets the report view from ID.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * @param reportSourceId
	 *            the report source id
	 * @param viewId
	 *            the view id
	 * 
	 * @return the report view from ID
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportView getReportViewFromID(ReportGeneratorConfiguration configuration,
			String reportDefinitionId,
			String reportSourceId,
			String viewId) throws InfoException {
		// Definition, source, view order, all Strings, so argument order must match this call.
		return this.getReportManager(configuration).getReportViewFromID(
				reportDefinitionId,
				reportSourceId,
				viewId);
	}

	/**
	 * Save report definition.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param definition
	 *            the definition
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportDefinition(ReportGeneratorConfiguration configuration,
			ReportDefinition definition) throws InfoException {
		// The definition object is handed over unchanged.
		this.getReportManager(configuration).saveReportDefinition(definition);

	}

	/**
	 * Save report source definition.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param definition
	 *            the definition
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportSourceDefinition(ReportGeneratorConfiguration configuration,
			ReportSourceDefinition definition) throws InfoException {
		// The source definition object is handed over unchanged.
		this.getReportManager(configuration).saveReportSourceDefinition(
				definition);
	}

	/**
	 * Gets the matrix.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * 
	 * @return the matrix
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Matrix getMatrix(ReportGeneratorConfiguration configuration,
			int reportId) throws InfoException {
		// Id-based. The matrix is requested from a manager built for this call rather than the one
		// whose PrepareReport issued the id.
		return this.getReportManager(configuration).getMatrix(reportId);
	}

	/**
	 * Gets the report definition from ID.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportDefinitionId
	 *            the report definition id
	 * 
	 * @return the report definition from ID
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportDefinition getReportDefinitionFromID(
			ReportGeneratorConfiguration configuration, String reportDefinitionId)
			throws InfoException {
		// Returns the manager's definition for the id as is, with no null check here.
		return this.getReportManager(configuration).getReportDefinitionFromID(
				reportDefinitionId);
	}

	/**
	 * Gets the report source definition from ID.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param sourceDefinitionId
	 *            the source definition id
	 * 
	 * @return the report source definition from ID
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportSourceDefinition getReportSourceDefinitionFromID(
			ReportGeneratorConfiguration configuration, String sourceDefinitionId)
			throws InfoException {
		// Returns the manager's source definition for the id, unchecked by the bean.
		return this.getReportManager(configuration).getReportSourceDefinitionFromID(
				sourceDefinitionId);
	}

	/**
	 * Validate user.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 * @param domain
	 *            the domain
	 * 
	 * @return true, if successful
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public boolean validateUser(ReportGeneratorConfiguration configuration,
			String username, String password, String domain)
			throws InfoException {
		// The boolean comes straight from the manager; username, password and domain are passed
		// through as given.
		return this.getReportManager(configuration).validateUser(
				username,
				password,
				domain);
	}

	/**
	 * Export report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportId
	 *            the report id
	 * @param exportType
	 *            the export type
	 * @param destinationFolder
	 *            the destination folder
	 * @param fileName
	 *            the file name
	 * @param parameters
	 *            the parameters
	 * @param includeTitle
	 *            the include title
	 * @param writeFromRow
	 *            the write from row
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void exportReport(ReportGeneratorConfiguration configuration,
			String reportId, String exportType, String destinationFolder,
			String fileName, Map parameters, boolean includeTitle,
			int writeFromRow, String userName, String password)
			throws InfoException {
		// Nine arguments follow the configuration in the same order as the manager call.
		// destinationFolder, fileName, userName and password are all Strings, so a swap compiles
		// silently. reportId is a String here.
		this.getReportManager(configuration).exportReport(reportId,
				exportType,
				destinationFolder,
				fileName,
				parameters,
				includeTitle,
				writeFromRow,
				userName,
				password);

	}

	/**
	 * Export report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the byte[]
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public byte[] exportReport(ReportGeneratorConfiguration configuration,
			Map parameters) throws InfoException {
		// The Map-only form returns the manager's byte array instead of the void of the longer
		// form.
		return this.getReportManager(configuration).exportReport(parameters);
	}

	/**
	 * Adds the new user.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param userName
	 *            the user name
	 * @param password
	 *            the password
	 * @param name
	 *            the name
	 * @param email
	 *            the email
	 * 
	 * @return true, if successful
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public boolean addNewUser(ReportGeneratorConfiguration configuration,
			String userName, String password, String name, String email)
			throws InfoException {
		// Returns the manager's boolean; the four Strings are forwarded in user, password, name,
		// email order.
		return this.getReportManager(configuration).addNewUser(
				userName,
				password,
				name,
				email);

	}

	/**
	 * Validate rol.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param rolesNames
	 *            the roles names
	 * @param userName
	 *            the user name
	 * @param applicationName
	 *            the application name
	 * 
	 * @return true, if successful
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public boolean validateRol(ReportGeneratorConfiguration configuration,
			String[] rolesNames, String userName, String applicationName)
			throws InfoException {
		// rolesNames is forwarded as a whole array; an empty or null array reaches the manager as
		// given.
		return this.getReportManager(configuration).validateRol(
				rolesNames,
				userName,
				applicationName);
	}

	/**
	 * Adds the user data.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param userName
	 *            the user name
	 * @param field
	 *            the field
	 * @param value
	 *            the value
	 * @param description
	 *            the description
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void addUserData(ReportGeneratorConfiguration configuration,
			String userName,
			String field,
			String value,
			String description) throws InfoException {
		// Four Strings in user, field, value, description order, all unchecked.
		this.getReportManager(configuration).addUserData(
				userName,
				field,
				value,
				description);

	}

	/**
	 * Adds the user rol.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param userName
	 *            the user name
	 * @param rolName
	 *            the rol name
	 * @param applicationName
	 *            the application name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void addUserRol(ReportGeneratorConfiguration configuration,
			String userName, String rolName, String applicationName)
			throws InfoException {
		// Arguments go in user, role, application order.
		this.getReportManager(configuration).addUserRol(
				userName,
				rolName,
				applicationName);

	}

	/**
	 * Gets the micro report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * 
	 * @return the micro report
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public MicroReport getMicroReport(ReportGeneratorConfiguration configuration,
			String reportName) throws InfoException {
		// Name-only form; the overload below adds parameters.
		return this.getReportManager(configuration).getMicroReport(reportName);
	}

	/**
	 * Gets the micro report.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * 
	 * @return the micro report
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public MicroReport getMicroReport(ReportGeneratorConfiguration configuration,
			String reportName, Map parameters) throws InfoException {
		// The parameter map goes through unchanged with the name.
		return this.getReportManager(configuration).getMicroReport(
				reportName,
				parameters);
	}

	/**
	 * Gets the user data.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param userName
	 *            the user name
	 * @param field
	 *            the field
	 * 
	 * @return the user data
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Collection getUserData(ReportGeneratorConfiguration configuration,
			String userName, String field) throws InfoException {
		// Returns the Collection the fresh manager gives for this user and field.
		return this.getReportManager(configuration).getUserData(userName, field);
	}

	/**
	 * Log client data.
	 * 
	 * @param configuration
	 *            the configuration
	 * @param clientData
	 *            the client data
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void logClientData(ReportGeneratorConfiguration configuration,
			String clientData) throws InfoException {
		// The client text is forwarded unchanged. Like every method here, it first pays for locale
		// setup and manager init through getReportManager.
		this.getReportManager(configuration).logClientData(clientData);
	}

}
