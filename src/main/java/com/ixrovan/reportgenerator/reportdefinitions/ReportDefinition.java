/*
 * Data bean for one report: id, title, description, entity, the id of its report source, the
 * default dimension properties and the metric names it shows. ReportManager stores it under its
 * id, filters definitions by entity, and finds the matching source through reportSource when a
 * report is built by name. Both list getters return new arrays in insertion order.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class ReportDefinition: a report: its source, its dimensions with their default placement, and the metrics it shows.
 */
public class ReportDefinition implements java.io.Serializable {

    /**
     * Names the repository file, and is the report name that PrepareReport, ExecReportQuery and
     * exportReport take.
     */
    private java.lang.String _id;

    private java.lang.String _description;

    private java.lang.String _title;

    /**
     * Compared with equals by getReportsForEntity; a definition whose entity is null is listed
     * only when no entity filter is given.
     */
    private java.lang.String _entity;

    /**
     * Id of a ReportSourceDefinition, loaded by ReportManager.getReportSpec(String); a missing
     * source raises InfoException there.
     */
    private java.lang.String _reportSource;

    /**
     * Default placement of each dimension in insertion order; two properties with the same
     * dimension name are not rejected.
     */
    private java.util.ArrayList _dimensionPropertyList = new java.util.ArrayList();

    private java.util.ArrayList _metricList = new java.util.ArrayList();

    public void addDimensionProperty(com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty vDimensionProperty)
    {
        _dimensionPropertyList.add(vDimensionProperty);
    } //-- void addDimensionProperty(com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty) 

    public void addMetric(java.lang.String vMetric)
    {
        _metricList.add(vMetric);
    } //-- void addMetric(java.lang.String) 

    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    /**
     * A new array on each call, but the DimensionProperty objects are shared, so changing one
     * changes the definition itself.
     */
    public com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[] getDimensionProperty()
    {
        return (com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[]) _dimensionPropertyList.toArray(new com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[0]);
    } //-- com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[] getDimensionProperty() 

    public java.lang.String getEntity()
    {
        return this._entity;
    } //-- java.lang.String getEntity() 

    public java.lang.String getId()
    {
        return this._id;
    } //-- java.lang.String getId() 

    public java.lang.String[] getMetric()
    {
        return (java.lang.String[]) _metricList.toArray(new java.lang.String[0]);
    } //-- java.lang.String[] getMetric() 

    public java.lang.String getReportSource()
    {
        return this._reportSource;
    } //-- java.lang.String getReportSource() 

    public java.lang.String getTitle()
    {
        return this._title;
    } //-- java.lang.String getTitle() 

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    public void setEntity(java.lang.String entity)
    {
        this._entity = entity;
    } //-- void setEntity(java.lang.String) 

    public void setId(java.lang.String id)
    {
        this._id = id;
    } //-- void setId(java.lang.String) 

    public void setReportSource(java.lang.String reportSource)
    {
        this._reportSource = reportSource;
    } //-- void setReportSource(java.lang.String) 

    public void setTitle(java.lang.String title)
    {
        this._title = title;
    } //-- void setTitle(java.lang.String) 

}
