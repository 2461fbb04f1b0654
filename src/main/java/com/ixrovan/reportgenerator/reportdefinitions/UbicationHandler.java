/*
 * Maps the optional int Ubication attribute of a DimensionProperty to boxed Integer values, using
 * hasUbication and deleteUbication so an unset field stays distinct from zero.
 */
package com.ixrovan.reportgenerator.reportdefinitions;

class UbicationHandler extends org.exolab.castor.xml.XMLFieldHandler {

    private final DimensionPropertyDescriptor owner;

    UbicationHandler(DimensionPropertyDescriptor owner) {
        super();
        this.owner = owner;
    }
    

    public Object getValue( Object object ) 
        throws IllegalStateException
    {
        DimensionProperty target = (DimensionProperty) object;
        // An unset ubication is reported as null rather than 0; a stored value of 3 comes back as
        // Integer 3.
        if(!target.hasUbication()) { return null; }
        return new Integer(target.getUbication());
    }
    public void setValue( Object object, Object value) 
        throws IllegalStateException, IllegalArgumentException
    {
        try {
            DimensionProperty target = (DimensionProperty) object;
            // a null value clears the ubication
            if (value == null) { target.deleteUbication(); return; }
            target.setUbication( ((Integer) value).intValue());
        } catch (Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
    public Object newInstance( Object parent ) {
        return null;
    }
}
