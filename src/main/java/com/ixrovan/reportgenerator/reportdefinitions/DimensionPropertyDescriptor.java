package com.ixrovan.reportgenerator.reportdefinitions;

/**
 * Class DimensionPropertyDescriptor.
 */
public class DimensionPropertyDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;
    /**
     * nsPrefix and nsURI are never assigned in this class, so both getters return null and
     * DimensionProperty is read and written without a namespace.
     */
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    /**
     * Never assigned here, so getIdentity reports that this class has no identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DimensionPropertyDescriptor() {
        super();
        // This element name is matched when unmarshalling and written when marshalling, so it must
        // equal the tag used in the report definition XML.
        xmlName = "DimensionProperty";
        // Child elements must appear in the order their descriptors are added; only ExcludeValue
        // is an element now, so this matters once more elements are added.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
        org.exolab.castor.mapping.FieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize attribute descriptors
        
        handler = new DimensionNameHandler(this);
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (java.lang.String.class, "_dimensionName", "DimensionName", org.exolab.castor.xml.NodeType.Attribute);
        temp.setImmutable(true);
        temp.setHandler(handler);
        // Required together with minOccurs 1 below means a DimensionProperty without a
        // DimensionName attribute fails validation.
        temp.setRequired(true);
        addFieldDescriptor(temp);
        
        //-- validation code for: _dimensionName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            // "preserve" keeps spaces, tabs and line breaks in the attribute text exactly as
            // written.
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        temp.setValidator(fieldValidator);
        
        handler = new WidthHandler(this);
        // Integer.TYPE describes a primitive int; WidthHandler returns null when no width is set,
        // so the attribute is then left out.
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (java.lang.Integer.TYPE, "_width", "Width", org.exolab.castor.xml.NodeType.Attribute);
        temp.setHandler(handler);
        addFieldDescriptor(temp);
        
        //-- validation code for: _width
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator typeValidator;
            // No bounds are set, so any int value passes.
            typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        temp.setValidator(fieldValidator);
        
        // EnumFieldHandler converts between the attribute text and DimensionPropertyLocationType,
        // and LocationHandler does the actual get and set.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType.class, new LocationHandler(this));
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyLocationType.class, "_location", "Location", org.exolab.castor.xml.NodeType.Attribute);
        temp.setHandler(handler);
        temp.setImmutable(true);
        // Location is required like DimensionName, so a missing Location attribute fails
        // validation.
        temp.setRequired(true);
        addFieldDescriptor(temp);
        
        //-- validation code for: _location
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        temp.setValidator(fieldValidator);
        
        // Same enum wrapping as Location, but Order is optional, with no required flag and no
        // minimum occurrence.
        handler = new org.exolab.castor.xml.handlers.EnumFieldHandler(com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType.class, new OrderHandler(this));
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (com.ixrovan.reportgenerator.reportdefinitions.types.DimensionPropertyOrderType.class, "_order", "Order", org.exolab.castor.xml.NodeType.Attribute);
        temp.setHandler(handler);
        temp.setImmutable(true);
        addFieldDescriptor(temp);
        
        //-- validation code for: _order
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidator);
        
        // Ubication, like Width, is an optional primitive int that a null value clears.
        handler = new UbicationHandler(this);
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (java.lang.Integer.TYPE, "_ubication", "Ubication", org.exolab.castor.xml.NodeType.Attribute);
        temp.setHandler(handler);
        addFieldDescriptor(temp);
        
        //-- validation code for: _ubication
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.IntegerValidator();
            fieldValidator.setValidator(typeValidator);
        }
        temp.setValidator(fieldValidator);
        
        // RankMetricName is not marked required, so it may be absent.
        handler = new RankMetricNameHandler(this);
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (java.lang.String.class, "_rankMetricName", "RankMetricName", org.exolab.castor.xml.NodeType.Attribute);
        temp.setImmutable(true);
        temp.setHandler(handler);
        addFieldDescriptor(temp);
        
        //-- validation code for: _rankMetricName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.StringValidator typeValidator;
            typeValidator = new org.exolab.castor.xml.validators.StringValidator();
            typeValidator.setWhiteSpace("preserve");
            fieldValidator.setValidator(typeValidator);
        }
        temp.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _excludeValueList
        handler = new ExcludeValueHandler(this);
        temp = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl
            (com.ixrovan.reportgenerator.reportdefinitions.ExcludeValue.class, "_excludeValueList", "ExcludeValue", org.exolab.castor.xml.NodeType.Element);
        temp.setHandler(handler);
        // Multivalued: each ExcludeValue element is handed to the handler separately and appended,
        // not replaced.
        temp.setMultivalued(true);
        addFieldDescriptor(temp);
        
        //-- validation code for: _excludeValueList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so a DimensionProperty may have no ExcludeValue children.
        fieldValidator.setMinOccurs(0);
        temp.setValidator(fieldValidator);
        
    } //-- com.ixrovan.reportgenerator.reportdefinitions.DimensionPropertyDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extended descriptor
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field, null if this class has no
     * identity.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        // Castor creates and fills this class when this descriptor matches a DimensionProperty
        // element.
        return com.ixrovan.reportgenerator.reportdefinitions.DimensionProperty.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor validates itself by running the field validators registered in the
        // constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    } //-- java.lang.String getXMLName() 


}
