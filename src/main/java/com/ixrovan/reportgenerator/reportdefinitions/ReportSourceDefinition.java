/*
 * Data bean for one data source: JDBC driver class, URL, user, password and query, with the names
 * of the result columns read as dimensions and as metrics. ReportManager.prepareReportSource loads
 * the driver, runs the query and reads each column by these names, dimensions first and then
 * metrics as Double. The order of the two lists therefore fixes each value's position in a Matrix
 * row: with dimensions [region, year] and metrics [sales], a row is {region, year, sales}.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class ReportSourceDefinition: a source of report data: the connection, the SQL query and the names of its dimension and metric columns.
 */
public class ReportSourceDefinition implements java.io.Serializable {

    /**
     * Names two files: the definition in the source definitions folder and its cached data in the
     * sources folder.
     */
    private java.lang.String _id;

    private java.lang.String _description;

    /**
     * Loaded with Class.forName before the connection is opened; a class that cannot be found
     * makes preparation fail with InfoException.
     */
    private java.lang.String _driverClassName;

    private java.lang.String _url;

    private java.lang.String _user;

    private java.lang.String _password;

    /**
     * Run as given through a plain Statement; its result must contain every dimension and metric
     * column by name.
     */
    private java.lang.String _query;

    /**
     * This order is the column order of the dimension part of each Matrix row.
     */
    private java.util.ArrayList _dimensionList = new java.util.ArrayList();

    /**
     * Read with getDouble, so each column must be numeric, and an SQL NULL becomes 0.0; these
     * values follow the dimensions in each row.
     */
    private java.util.ArrayList _metricList = new java.util.ArrayList();

    public void addDimension(java.lang.String vDimension)
    {
        _dimensionList.add(vDimension);
    } //-- void addDimension(java.lang.String) 

    public void addMetric(java.lang.String vMetric)
    {
        _metricList.add(vMetric);
    } //-- void addMetric(java.lang.String) 

    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    public java.lang.String[] getDimension()
    {
        return (java.lang.String[]) _dimensionList.toArray(new java.lang.String[0]);
    } //-- java.lang.String[] getDimension() 

    public java.lang.String getDriverClassName()
    {
        return this._driverClassName;
    } //-- java.lang.String getDriverClassName() 

    public java.lang.String getId()
    {
        return this._id;
    } //-- java.lang.String getId() 

    public java.lang.String[] getMetric()
    {
        return (java.lang.String[]) _metricList.toArray(new java.lang.String[0]);
    } //-- java.lang.String[] getMetric() 

    public java.lang.String getPassword()
    {
        return this._password;
    } //-- java.lang.String getPassword() 

    public java.lang.String getQuery()
    {
        return this._query;
    } //-- java.lang.String getQuery() 

    public java.lang.String getUrl()
    {
        return this._url;
    } //-- java.lang.String getUrl() 

    public java.lang.String getUser()
    {
        return this._user;
    } //-- java.lang.String getUser() 

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    public void setDriverClassName(java.lang.String driverClassName)
    {
        this._driverClassName = driverClassName;
    } //-- void setDriverClassName(java.lang.String) 

    public void setId(java.lang.String id)
    {
        this._id = id;
    } //-- void setId(java.lang.String) 

    public void setPassword(java.lang.String password)
    {
        this._password = password;
    } //-- void setPassword(java.lang.String) 

    public void setQuery(java.lang.String query)
    {
        this._query = query;
    } //-- void setQuery(java.lang.String) 

    public void setUrl(java.lang.String url)
    {
        this._url = url;
    } //-- void setUrl(java.lang.String) 

    public void setUser(java.lang.String user)
    {
        this._user = user;
    } //-- void setUser(java.lang.String) 

}
