/*
 * Data bean for a saved layout of one report on one source: the dimension properties and metrics
 * it uses, tied to a definition id and a source id. ReportManager stores views by id alone, lists
 * them by definition and source, and turns a view into a ReportQuery. The default flag selects the
 * view used when a report is opened by name.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class ReportView: a saved placement of a report's dimensions and the metrics shown, for one definition and source.
 */
public class ReportView implements java.io.Serializable {

    /**
     * File name in the views folder, so it must be unique across all definitions; a second view
     * with the same id replaces the first.
     */
    private java.lang.String _id;

    private java.lang.String _description;

    /**
     * Compared with the requested definition by ReportManager.getReportViewFromID before the view
     * is used, deleted or made default.
     */
    private java.lang.String _reportDefinitionId;

    private java.lang.String _reportSourceId;

    /**
     * assingDefaultView keeps this true for exactly one view of a definition and source; if
     * several are true, getDefaultReportViewId takes the first in id order.
     */
    private boolean _default;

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

    public boolean getDefault()
    {
        return this._default;
    } //-- boolean getDefault() 

    public java.lang.String getDescription()
    {
        return this._description;
    } //-- java.lang.String getDescription() 

    public com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[] getDimensionProperty()
    {
        return (com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[]) _dimensionPropertyList.toArray(new com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[0]);
    } //-- com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty[] getDimensionProperty() 

    public java.lang.String getId()
    {
        return this._id;
    } //-- java.lang.String getId() 

    public java.lang.String[] getMetric()
    {
        return (java.lang.String[]) _metricList.toArray(new java.lang.String[0]);
    } //-- java.lang.String[] getMetric() 

    public java.lang.String getReportDefinitionId()
    {
        return this._reportDefinitionId;
    } //-- java.lang.String getReportDefinitionId() 

    public java.lang.String getReportSourceId()
    {
        return this._reportSourceId;
    } //-- java.lang.String getReportSourceId() 

    public void setDefault(boolean value)
    {
        this._default = value;
    } //-- void setDefault(boolean) 

    public void setDescription(java.lang.String description)
    {
        this._description = description;
    } //-- void setDescription(java.lang.String) 

    public void setId(java.lang.String id)
    {
        this._id = id;
    } //-- void setId(java.lang.String) 

    public void setReportDefinitionId(java.lang.String reportDefinitionId)
    {
        this._reportDefinitionId = reportDefinitionId;
    } //-- void setReportDefinitionId(java.lang.String) 

    public void setReportSourceId(java.lang.String reportSourceId)
    {
        this._reportSourceId = reportSourceId;
    } //-- void setReportSourceId(java.lang.String) 

}
