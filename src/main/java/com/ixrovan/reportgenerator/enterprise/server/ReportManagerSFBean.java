/*
 * Exposes the report engine to EJB clients as a stateful session bean. ejbCreate sets the
 * translator locale from the supplied configuration, then builds and initialises one ReportManager
 * and keeps it in reportManager for the life of the bean. Every business method forwards its
 * arguments unchanged to that single manager and returns its result. State the manager builds in
 * one call is therefore reached again by later calls on the same bean instance, such as a prepared
 * report identified by the int that PrepareReport returns. No method adds checks or translation,
 * and an InfoException from the manager reaches the client as thrown. ejbCreate must complete
 * before any business call, because until then reportManager is null and every delegating call
 * would throw NullPointerException.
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
 * The Class ReportManagerSFBean.
 */
public class ReportManagerSFBean implements SessionBean {

	/** The ctx. */
	private SessionContext ctx;

	/** The report manager. */
	private IReportManager reportManager;

	/**
	 * Sets the session context.
	 * 
	 * @param ctx
	 *            the new session context
	 */
	public void setSessionContext(SessionContext ctx) {
		// The container supplies this before ejbCreate in the session bean lifecycle; it is kept
		// as given, with no check for null.
		this.ctx = ctx;
	}

	/**
	 * Ejb create.
	 * 
	 * @param configuration
	 *            the configuration
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.create-method
	 */
	public void ejbCreate(ReportGeneratorConfiguration configuration)
			throws InfoException {
		// Runs before the manager exists and outside the try below. Anything thrown here reaches
		// the caller unwrapped and no manager is created, including the NullPointerException that
		// a null configuration causes.
		LanguageTraslator.newLocaleFrom(configuration.getLocaleLanguage(),
				configuration.getCountry(),
				configuration.getLanguagesPath());

		// Guards construction and init together. Any Exception from either, checked or unchecked,
		// is caught and rethrown as an InfoException, the one exception type this method declares.
		try {
			// Kept in a local until init returns, rather than written to the field at once.
			IReportManager rm = new ReportManager();
			// Receives the same configuration the locale was taken from; every business method
			// below relies on this call having completed.
			rm.init(configuration);
			// Written last, so if the constructor or init throws, reportManager keeps its earlier
			// value (null on a new instance) and a partly initialised manager is never stored.
			this.reportManager = rm;
		} catch (Exception ex) {
			// The caught exception is handed to the InfoException constructor, so the original
			// failure travels inside the exception the container sees.
			throw new InfoException(ex);
		}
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
	public int PrepareReport(String reportName) throws InfoException {
		// Returns the manager's int as is. Because this bean keeps one manager for its whole life,
		// later id-based calls on the same bean, such as ReleaseReport or getMatrix, reach the
		// manager that issued the id.
		return this.reportManager.PrepareReport(reportName);
	}

	/**
	 * Prepare report.
	 * 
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
	public int PrepareReport(String reportName, Map parameters)
			throws InfoException {
		// The parameter map is forwarded without any check, so a null or empty map reaches the
		// manager exactly as the client sent it.
		return this.reportManager.PrepareReport(reportName, parameters);
	}

	/**
	 * Release report.
	 * 
	 * @param reportId
	 *            the report id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void ReleaseReport(int reportId) throws InfoException {
		// The bean keeps no list of issued ids. Whether an unknown or already released id is
		// accepted is decided entirely by the manager.
		this.reportManager.ReleaseReport(reportId);
	}

	/**
	 * Prepare report source.
	 * 
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void prepareReportSource(String sourceName) throws InfoException {
		// Works by source name, not by report id. Nothing is returned, so a failure shows up only
		// as InfoException.
		this.reportManager.prepareReportSource(sourceName);
	}

	/**
	 * Gets the report definitions.
	 * 
	 * @return the report definitions
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportDefinitions() throws InfoException {
		// The map comes back from the manager untouched; the bean neither filters nor wraps its
		// entries.
		return this.reportManager.getReportDefinitions();
	}

	/**
	 * Gets the report source definitions.
	 * 
	 * @return the report source definitions
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Map getReportSourceDefinitions() throws InfoException {
		// Read from the same manager that getReportDefinitions uses, so both reflect that one
		// manager rather than separate instances.
		return this.reportManager.getReportSourceDefinitions();
	}

	/**
	 * Gets the reports for entity.
	 * 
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
	public Map getReportsForEntity(String entityName) throws InfoException {
		// entityName is not checked here; a null or empty name is passed on as given.
		return this.reportManager.getReportsForEntity(entityName);
	}

	/**
	 * Execute action.
	 * 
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
	public void ExecuteAction(int reportId, String action, Object dimensionName)
			throws InfoException {
		// dimensionName is declared as Object and forwarded as that same reference, so the bean
		// puts no limit on its type. action is a free String with no validation at this level.
		this.reportManager.ExecuteAction(reportId, action, dimensionName);
	}

	/**
	 * Invalidate report source.
	 * 
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void invalidateReportSource(String sourceName) throws InfoException {
		// Takes a source name, like prepareReportSource. The bean records nothing about which
		// sources have been invalidated.
		this.reportManager.invalidateReportSource(sourceName);
	}

	/**
	 * Gets the report query.
	 * 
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
	public ReportQuery getReportQuery(int reportId) throws InfoException {
		// Java picks between this and getReportQuery(String) by the static argument type: an int
		// id lands here, a report name in the String form.
		return this.reportManager.getReportQuery(reportId);
	}

	/**
	 * Gets the default report query.
	 * 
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
	public ReportQuery getDefaultReportQuery(int reportId) throws InfoException {
		// Id-only form; the overload that also takes a view id appears further down.
		return this.reportManager.getDefaultReportQuery(reportId);
	}

	/**
	 * Gets the report query.
	 * 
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
	public ReportQuery getReportQuery(String reportName) throws InfoException {
		// Name-based twin of getReportQuery(int); calling it needs no id from PrepareReport.
		return this.reportManager.getReportQuery(reportName);
	}

	/**
	 * Gets the default report query.
	 * 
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
	public ReportQuery getDefaultReportQuery(String reportName)
			throws InfoException {
		// Name-based twin of getDefaultReportQuery(int), forwarded the same way.
		return this.reportManager.getDefaultReportQuery(reportName);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(int reportId, Map parameters)
			throws InfoException {
		// Four int-first ExecReportQuery overloads take a Map, ReportQuery, ReportView or String
		// as the second argument. Since String is final, a bare null in that position matches them
		// ambiguously and needs a cast to compile.
		return this.reportManager.ExecReportQuery(reportId, parameters);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(int reportId, ReportQuery query)
			throws InfoException {
		// The ReportQuery is forwarded as is; the bean neither inspects nor changes it before
		// execution.
		return this.reportManager.ExecReportQuery(reportId, query);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(String reportName, Map parameters)
			throws InfoException {
		// Takes a report name rather than an id, so it can be called without first calling
		// PrepareReport on this bean.
		return this.reportManager.ExecReportQuery(reportName, parameters);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(String reportName, ReportQuery query)
			throws InfoException {
		// Takes a name plus an explicit ReportQuery; like the other forms, it adds no checks of
		// its own.
		return this.reportManager.ExecReportQuery(reportName, query);
	}

	/**
	 * Gets the default report query.
	 * 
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
	public ReportQuery getDefaultReportQuery(int reportId, String viewId)
			throws InfoException {
		// Adds a view id to the id-based default query lookup; each getDefaultReportQuery form
		// goes to the manager overload with the same parameter list.
		return this.reportManager.getDefaultReportQuery(reportId, viewId);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(int reportId, ReportView view)
			throws InfoException {
		// Takes the ReportView object itself; ExecReportQuery(int, String) further down passes a
		// view id instead.
		return this.reportManager.ExecReportQuery(reportId, view);
	}

	/**
	 * Gets the report view from ID.
	 * 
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
	public ReportView getReportViewFromID(String reportDefinitionId,
			String reportSourceId, String viewId) throws InfoException {
		// The three ids are all Strings, in the order definition, source, view. Swapping two of
		// them still compiles, so callers and this call must keep that order.
		return this.reportManager.getReportViewFromID(reportDefinitionId,
				reportSourceId, viewId);
	}

	/**
	 * Save report view.
	 * 
	 * @param view
	 *            the view
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportView(ReportView view) throws InfoException {
		// The view is handed over unchanged, and nothing about it is kept in the bean.
		this.reportManager.saveReportView(view);
	}

	/**
	 * Gets the report spec.
	 * 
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
	public ReportSpec getReportSpec(String reportDefinitionId,
			String reportSourceId) throws InfoException {
		// Identifies the spec by definition id, then source id. Both are Strings, so their order
		// matters here just as in getReportViewFromID.
		return this.reportManager.getReportSpec(reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Gets the report spec.
	 * 
	 * @param reportDefinition
	 *            the report definition
	 * @param sourceDefinition
	 *            the source definition
	 * 
	 * @return the report spec
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportSpec getReportSpec(ReportDefinition reportDefinition,
			ReportSourceDefinition sourceDefinition) throws InfoException {
		// Object-based form that takes the definition objects themselves instead of their ids.
		return this.reportManager.getReportSpec(reportDefinition,
				sourceDefinition);
	}

	/**
	 * Gets the report spec.
	 * 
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
	public ReportSpec getReportSpec(String reportName) throws InfoException {
		// Single-name form; the bean resolves nothing itself and leaves the lookup to the manager.
		return this.reportManager.getReportSpec(reportName);
	}

	/**
	 * Gets the report views.
	 * 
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
	public Map getReportViews(String reportDefinitionId, String reportSourceId)
			throws InfoException {
		// Two-id form; the one-argument overload below takes only the definition id.
		return this.reportManager.getReportViews(reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Gets the report views.
	 * 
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
	public Map getReportViews(String reportDefinitionId) throws InfoException {
		// One-id form of getReportViews, with the source id left out.
		return this.reportManager.getReportViews(reportDefinitionId);
	}

	/**
	 * Register definitions.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void registerDefinitions() throws InfoException {
		// Takes no arguments and the bean supplies none, so the call acts on the manager's own
		// state.
		this.reportManager.registerDefinitions();
	}

	/**
	 * Delete all repositories.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteAllRepositories() throws InfoException {
		// No confirmation or guard sits in the bean; the call goes straight to the manager and
		// cannot be undone here.
		this.reportManager.deleteAllRepositories();
	}

	/**
	 * Delete all definitions.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteAllDefinitions() throws InfoException {
		// Separate from deleteAllRepositories; the bean does not call one from the other.
		this.reportManager.deleteAllDefinitions();
	}

	/**
	 * Delete report source repository.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceRepository() throws InfoException {
		// One of four argument-free repository deletes, each forwarded to the manager method of
		// the same name.
		this.reportManager.deleteReportSourceRepository();
	}

	/**
	 * Delete report source definition repository.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceDefinitionRepository() throws InfoException {
		// Forwarded with no arguments, like the other repository deletes.
		this.reportManager.deleteReportSourceDefinitionRepository();
	}

	/**
	 * Delete report definition repository.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportDefinitionRepository() throws InfoException {
		// Forwarded with no arguments; the bean does not clear any related repository first.
		this.reportManager.deleteReportDefinitionRepository();
	}

	/**
	 * Delete report view repository.
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportViewRepository() throws InfoException {
		// Forwarded with no arguments, the last of the four per-repository deletes.
		this.reportManager.deleteReportViewRepository();
	}

	/**
	 * Delete report view.
	 * 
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
	public void deleteReportView(String reportDefinitionId,
			String reportSourceId, String viewId) throws InfoException {
		// Uses the same definition, source, view order as getReportViewFromID. A swapped pair of
		// Strings would compile and send different ids.
		this.reportManager.deleteReportView(reportDefinitionId, reportSourceId,
				viewId);
	}

	/**
	 * Delete report source.
	 * 
	 * @param sourceName
	 *            the source name
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSource(String sourceName) throws InfoException {
		// Takes the source name, like prepareReportSource and invalidateReportSource.
		this.reportManager.deleteReportSource(sourceName);
	}

	/**
	 * Delete report source definition.
	 * 
	 * @param sourceDefinitionId
	 *            the source definition id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportSourceDefinition(String sourceDefinitionId)
			throws InfoException {
		// sourceDefinitionId is forwarded unchecked.
		this.reportManager.deleteReportSourceDefinition(sourceDefinitionId);
	}

	/**
	 * Delete report definition.
	 * 
	 * @param reportDefinitionId
	 *            the report definition id
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void deleteReportDefinition(String reportDefinitionId)
			throws InfoException {
		// reportDefinitionId is forwarded unchecked; the bean removes nothing itself.
		this.reportManager.deleteReportDefinition(reportDefinitionId);
	}

	/**
	 * Assing default view.
	 * 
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
	public void assingDefaultView(String reportDefinitionId,
			String reportSourceId, String viewId) throws InfoException {
		// Arguments go in definition, source, view order, the same as in deleteReportView.
		this.reportManager.assingDefaultView(reportDefinitionId, reportSourceId,
				viewId);
	}

	/**
	 * Register report source definitions.
	 * 
	 * @param items
	 *            the items
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportSourceDefinitions(Vector items)
			throws InfoException {
		// The items Vector is forwarded as the same reference, and the manager's Vector result
		// comes back as is. Element types are not declared at this level.
		return this.reportManager.registerReportSourceDefinitions(items);
	}

	/**
	 * Register report definitions.
	 * 
	 * @param items
	 *            the items
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportDefinitions(Vector items) throws InfoException {
		// Same pattern as registerReportSourceDefinitions, for report definitions.
		return this.reportManager.registerReportDefinitions(items);
	}

	/**
	 * Register report views.
	 * 
	 * @param items
	 *            the items
	 * 
	 * @return the vector
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Vector registerReportViews(Vector items) throws InfoException {
		// Same pattern as the other register methods, for views.
		return this.reportManager.registerReportViews(items);
	}

	/**
	 * Gets the default report view id.
	 * 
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
	public String getDefaultReportViewId(String reportDefinitionId,
			String reportSourceId) throws InfoException {
		// Returns whatever String the manager gives, null included, with no fallback in the bean.
		return this.reportManager.getDefaultReportViewId(reportDefinitionId,
				reportSourceId);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(MicroReport mr) throws InfoException {
		// Runs a MicroReport directly, with no id from PrepareReport involved.
		return this.reportManager.ExecReportQuery(mr);
	}

	/**
	 * Prepare report.
	 * 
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
	public int PrepareReport(MicroReport mr) throws InfoException {
		// Prepares from a MicroReport. Like the other PrepareReport forms, the resulting id
		// belongs to this bean's single manager.
		return this.reportManager.PrepareReport(mr);
	}

	/**
	 * Gets the matrix.
	 * 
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
	public Matrix getMatrix(int reportId) throws InfoException {
		// Id-based. The id reaches the manager that issued it only if it came from a PrepareReport
		// on this same bean.
		return this.reportManager.getMatrix(reportId);
	}

	/**
	 * Gets the xml.
	 * 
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
	public String getXML(int reportId) throws InfoException {
		// Id-based XML form; the String is returned as the manager produces it.
		return this.reportManager.getXML(reportId);
	}

	/**
	 * Gets the xml.
	 * 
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
	public String getXML(String reportName, Map parameters)
			throws InfoException {
		// Name-plus-parameters XML form, which needs no prepared id.
		return this.reportManager.getXML(reportName, parameters);
	}

	/**
	 * Gets the dimension values.
	 * 
	 * @param reportId
	 *            the report id
	 * @param dimensionId
	 *            the dimension id
	 * 
	 * @return the dimension values
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Set getDimensionValues(int reportId, String dimensionId)
			throws InfoException {
		// The dimension is named by a String id and forwarded unchanged, together with the report
		// id.
		return this.reportManager.getDimensionValues(reportId, dimensionId);
	}

	/**
	 * Gets the dimension values.
	 * 
	 * @param reportName
	 *            the report name
	 * @param parameters
	 *            the parameters
	 * @param dimensionId
	 *            the dimension id
	 * 
	 * @return the dimension values
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public Set getDimensionValues(String reportName, Map parameters,
			String dimensionId) throws InfoException {
		// Name-based form that carries the parameter map through to the manager alongside the
		// dimension id.
		return this.reportManager.getDimensionValues(reportName, parameters,
				dimensionId);
	}

	/**
	 * Gets the updated data model.
	 * 
	 * @param reportId
	 *            the report id
	 * @param firstRow
	 *            the first row
	 * @param lastRow
	 *            the last row
	 * @param firstCol
	 *            the first col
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
	public Vector getUpdatedDataModel(int reportId, int firstRow, int lastRow,
			int firstCol, boolean changeAll) throws InfoException {
		// firstRow, lastRow and firstCol are three ints forwarded in that order with no range
		// check here. For example, rows 10 to 19 from column 0 are sent as exactly 10, 19, 0.
		return this.reportManager.getUpdatedDataModel(reportId, firstRow,
				lastRow, firstCol, changeAll);
	}

	/**
	 * Gets the report view.
	 * 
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
	public ReportView getReportView(String viewId) throws InfoException {
		// Looks up a view by its id alone, unlike getReportViewFromID, which also takes definition
		// and source ids.
		return this.reportManager.getReportView(viewId);
	}

	/**
	 * Exec report query.
	 * 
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
	public ReportResult ExecReportQuery(int reportId, String viewId)
			throws InfoException {
		// The view is given by id; ExecReportQuery(int, ReportView) is the object form.
		return this.reportManager.ExecReportQuery(reportId, viewId);
	}

	/**
	 * Save report definition.
	 * 
	 * @param rd
	 *            the rd
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportDefinition(ReportDefinition rd) throws InfoException {
		// The definition object is handed over unchanged.
		this.reportManager.saveReportDefinition(rd);
	}

	/**
	 * Save report source definition.
	 * 
	 * @param sd
	 *            the sd
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void saveReportSourceDefinition(ReportSourceDefinition sd)
			throws InfoException {
		// The source definition object is handed over unchanged.
		this.reportManager.saveReportSourceDefinition(sd);
	}

	/**
	 * Gets the report definition from ID.
	 * 
	 * @param definitionId
	 *            the definition id
	 * 
	 * @return the report definition from ID
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public ReportDefinition getReportDefinitionFromID(String definitionId)
			throws InfoException {
		// Returns the manager's definition for the id, null included, without a check in the bean.
		return this.reportManager.getReportDefinitionFromID(definitionId);
	}

	/**
	 * Gets the report source definition from ID.
	 * 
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
			String sourceDefinitionId) throws InfoException {
		// Returns the manager's source definition for the id, unchecked by the bean.
		return this.reportManager
				.getReportSourceDefinitionFromID(sourceDefinitionId);
	}

	/**
	 * Validate user.
	 * 
	 * @param userName
	 *            the user name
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
	public boolean validateUser(String userName, String password,
			String domain) throws InfoException {

		// Returns the manager's boolean unchanged; the credentials and domain pass straight
		// through.
		return this.reportManager.validateUser(userName, password, domain);

	}

	/**
	 * Export report.
	 * 
	 * @param reportId
	 *            the report id
	 * @param format
	 *            the format
	 * @param exportFolder
	 *            the export folder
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
	public void exportReport(String reportId, String format,
			String exportFolder, String fileName, Map parameters,
			boolean includeTitle, int writeFromRow, String userName, String password)
			throws InfoException {
		// Nine arguments are forwarded in the same order. exportFolder, fileName, userName and
		// password are all Strings, so a swap compiles silently. reportId is a String here, unlike
		// the int ids of PrepareReport.
		this.reportManager.exportReport(
				reportId,
				format,
				exportFolder,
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
	public byte[] exportReport(Map parameters) throws InfoException {
		// The Map-only form returns the manager's byte array instead of the void result of the
		// nine-argument form.
		return this.reportManager.exportReport(parameters);
	}

	/**
	 * Adds the new user.
	 * 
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
	public boolean addNewUser(String userName, String password, String name,
			String email) throws InfoException {
		// Returns the manager's boolean as is; all four Strings pass through unchecked.
		return this.reportManager.addNewUser(userName, password, name, email);

	}

	/**
	 * Validate rol.
	 * 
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
	public boolean validateRol(String[] rolesNames, String userName,
			String applicationName) throws InfoException {
		// rolesNames is a String array passed through whole; an empty or null array reaches the
		// manager as given.
		return this.reportManager.validateRol(rolesNames,
				userName,
				applicationName);
	}

	/**
	 * Adds the user data.
	 * 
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
	public void addUserData(String userName,
			String field,
			String value,
			String description) throws InfoException {
		// Four Strings in user, field, value, description order, all forwarded unchecked.
		this.reportManager.addUserData(userName,
				field,
				value,
				description);

	}

	/**
	 * Adds the user rol.
	 * 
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
	public void addUserRol(String userName, String rolName, String applicationName)
			throws InfoException {
		// Arguments go in user, role, application order.
		this.reportManager.addUserRol(userName, rolName, applicationName);

	}

	/**
	 * Gets the micro report.
	 * 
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
	public MicroReport getMicroReport(String reportName) throws InfoException {
		// Name-only form; the overload below adds parameters.
		return this.reportManager.getMicroReport(reportName);
	}

	/**
	 * Gets the micro report.
	 * 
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
	public MicroReport getMicroReport(String reportName, Map parameters)
			throws InfoException {
		// Forwards the parameter map along with the name, unchanged.
		return this.reportManager.getMicroReport(reportName, parameters);
	}

	/**
	 * Gets the user data.
	 * 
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
	public Collection getUserData(String userName, String field) throws InfoException {
		// Returns the manager's Collection for the given user and field as is.
		return this.reportManager.getUserData(userName, field);

	}

	/**
	 * Log client data.
	 * 
	 * @param clientData
	 *            the client data
	 * 
	 * @throws InfoException
	 *             the info exception
	 *
	 * @ejb.interface-method
	 */
	public void logClientData(String clientData) throws InfoException {
		// The client text is forwarded unchanged and nothing is returned.
		this.reportManager.logClientData(clientData);
	}
}
