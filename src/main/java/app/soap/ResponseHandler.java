/*
 * SAX callback that collects the typed child values of a SOAP response into a map. startElement
 * turns capture on at the <method>Response element. For each child inside it, startElement records
 * the child's name and xsi:type and opens a fresh text buffer. characters fills that buffer, and
 * endElement converts the text by its type and stores it under the element name.
 */
package app.soap;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ResponseHandler extends DefaultHandler 
{
	private Map<String,Object> values;
	
	//the name of the soap response element
	private String responseElement;
	/**
	 * True only between the start and end of the response element; elements outside it are
	 * ignored.
	 */
	private Boolean inResponse;
	private String currentElement;
	private String currentType;
	/**
	 * Non-null only while a captured child is open, so text outside such a child is dropped.
	 */
	private StringBuffer textBuffer;
	
	/**
	 * 
	 * @param method The name of the soap method which has just been called 
	 */
	public ResponseHandler(String method)
	{
		responseElement = method + "Response";
		inResponse = false;
		values = new HashMap<String,Object>();
	}

	public Map<String, Object> getValues ()
	{
		return values;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String elem = new String(ch, start, length);
		if (textBuffer != null)
			textBuffer.append(elem);
	}
	

	@Override
	public void endElement(String namespace , String element , String prefixedName) throws SAXException 
	{
		if (element.compareTo(responseElement) == 0)
			inResponse = false;
		else
		if (inResponse)
		{
			Object o = null;
			// For example, <count xsi:type='xsd:int'>42</count> stores Integer 42 under count. A
			// type that is not listed stores null. For xsd:boolean, only the exact text "true"
			// gives true. Number text that does not parse makes valueOf throw
			// NumberFormatException.
			if (currentType.compareTo("xsd:string") == 0)
					o = new String(textBuffer);
			else
			if (currentType.compareTo("xsd:int") == 0)
					o = Integer.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:float") == 0)
					o = Float.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:double") == 0)
					o = Double.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:long") == 0)
					o = Long.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:byte") == 0)
					o = Byte.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:short") == 0)
					o = Short.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:long") == 0)
					o = Long.valueOf(textBuffer.toString());
			else
			if (currentType.compareTo("xsd:boolean") == 0)
					o = ("true".equals(textBuffer.toString()) ? Boolean.valueOf(true) : Boolean.valueOf(false));
				
			values.put(currentElement, o);
			// Clearing the buffer drops any text that follows until the next child opens a new
			// buffer.
			textBuffer=null;
		}
	}
	@Override
	public void startElement(String uri, String element, String other, Attributes attributes) throws SAXException {
		  if (element.compareTo(responseElement) == 0)
		  {
			  inResponse = true;  
		  }
		  else
			  if (inResponse)
			  {
				  currentElement = element;
				  currentType = attributes.getValue("xsi:type");
				  this.textBuffer = new StringBuffer();
			  }
	}
	
}
