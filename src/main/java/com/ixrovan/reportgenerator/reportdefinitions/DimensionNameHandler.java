/*
 * Reads and writes the required DimensionName string attribute of a DimensionProperty for Castor;
 * DimensionPropertyDescriptor registers it with whitespace preserved.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class DimensionNameHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    DimensionNameHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        // This cast is unguarded, so a non-DimensionProperty argument throws ClassCastException
        // straight out of getValue.
        DimensionProperty target = (DimensionProperty) object;
        return target.getDimensionName();
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            target.setDimensionName( (String) value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return null;
    }
}
