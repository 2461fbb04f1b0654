/*
 * Connects the repeated ExcludeValue child elements of a DimensionProperty to Castor;
 * DimensionPropertyDescriptor marks this field multivalued with a minimum of zero. When
 * unmarshalling, Castor takes a fresh object from newInstance, fills it from the element, then
 * hands it to setValue.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class ExcludeValueHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    ExcludeValueHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        DimensionProperty target = (DimensionProperty) object;
        return target.getExcludeValue();
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            // This adds rather than replaces, so each ExcludeValue element read appends one entry.
            target.addExcludeValue( (com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return new com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue();
    }
}
