/*
 * Builds SOAP 1.1 requests by hand, posts them over HTTP and turns the reply into a map. invoke
 * wraps buildRequest's method element in a fixed envelope and adds a SOAPAction header of
 * namespace#method. It then executes the post with an Apache HttpClient and passes the body stream
 * to parseResponse, which runs ResponseHandler over it. Parameters become <param> elements typed
 * by serializeValue, with values and element names escaped for XML. Failures while creating the
 * entity or parsing yield null, while transport errors propagate as IOException.
 */
package app.soap;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.text.StringCharacterIterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

@Instrumented
class SoapClient
{
	private String namespace;
	private String endpointUrl;
	/**
	 * Declares the xsd, xsi, ns and SOAP-ENV prefixes that buildRequest and serializeValue rely
	 * on, then opens the Body; ENVELOPE_END closes both.
	 */
	private static final String ENVELOPE_START =  "<?xml version='1.0' encoding='utf-8'?><SOAP-ENV:Envelope xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:ns='http://xml.apache.org/xml-soap' xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>"+
		"<SOAP-ENV:Body>";
	private static final String ENVELOPE_END = "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	

	public SoapClient(String namespace, String endpointUrl)
	{
		this.namespace = namespace;
		this.endpointUrl = endpointUrl;
	}
	
	private String buildRequest(String method, List<Object> params)
	{
		String request = "<"+method+" xmlns='urn:"+namespace+"' SOAP-ENV:encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'>";
		// Every request carries a fixed session token element ahead of the parameters.
		request = request + "<__sessiontoken xsi:type='xsd:string'>internal/</__sessiontoken>";
		
		int i;
		// Parameters are written in list order, each as an element named param. For example,
		// method Foo with [5, "a<b"] yields the Foo start tag, the token, <param
		// xsi:type='xsd:int'>5</param>, <param xsi:type='xsd:string'>a&lt;b</param>, then </Foo>.
		for (i=0 ; i<params.size() ; i++)
			request += serializeParam(params.get(i));
		
		request += "</"+method+">";
		return request;
	}
	
	
	// Soap request
	
	/**
	 * Perform a Soap request
	 * @param method The method to call
	 * @param parameters The method parameters
	 * @return A map of values from the response
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public Map<String,Object> invoke(String method, List<Object> parameters) throws ClientProtocolException, IOException
	{
		String content = ENVELOPE_START+buildRequest(method,parameters)+ENVELOPE_END;
		Log.d("android",content);
		HttpPost post = new HttpPost(endpointUrl);
		post.addHeader("SOAPAction",namespace+"#"+method);
		  
		try {
			post.setEntity(new StringEntity(content, "UTF-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			// Because of this return, callers of invoke must handle a null map as well as
			// exceptions.
			return null;
		}
		
		HttpClient client = new DefaultHttpClient();
		HttpResponse response  = ApacheInstrumentation.execute(client, post);
		InputStream in = response.getEntity().getContent();
		
		// Parsing runs on the body whatever the HTTP status. A reply with no matching response
		// element yields an empty map.
		return parseResponse(method,in);
	}	
	
    /**
     * Replaces the five XML special characters with entities. For example, a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;. An empty string gives an empty string.
     */
    private String escape(String source)
    {
        final StringBuilder result = new StringBuilder();
        final StringCharacterIterator iterator = new StringCharacterIterator(source);
        char character =  iterator.current();
        while (character != StringCharacterIterator.DONE )
        {
          /*
          * XML Special Chars
          */
          switch (character) {
            case '"': result.append("&quot;"); break;
            case '<': result.append("&lt;"); break;
            case '>': result.append("&gt;"); break;
            case '\'': result.append("&apos;"); break;
            case '&': result.append("&amp;"); break;
            default: result.append(character); //the char is not a special one, add it to the result as is
          }
          character = iterator.next();
        }
        return result.toString();
    }

    /**
     * Parse a response
     * @param method The name of the soap method which has been called
     * @param inputStream The response body
     * @return A map of values from the response, or null on error
     */
    public Map<String, Object> parseResponse(String method,
			InputStream inputStream) {

    	// A new parser is made on every call. Configuration failures are printed and reported as
    	// null.
    	SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp;
		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			return null;
		} catch (SAXException e1) {
			e1.printStackTrace();
			return null;
		}
		
		ResponseHandler rh;
		try {
			rh = new ResponseHandler (method);
			sp.parse(inputStream, rh);
	       
			// Returns the handler's own map, filled while parse ran.
			return rh.getValues();
		}
		catch (SAXException e){
					e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// Reached after a SAX or IO error during parsing. The stack trace is printed and the
		// caller gets null.
		return null;
	}
	
	/**
	 * Serialize a parameter, with its xsi:type attribute
	 */
    private String serializeParam (Object value)
    {
    	return serializeValue(value, "param", true);
    }
    
    /**
     * Serialize a value using the xml soap 1.1 schema
     * @param value
     * @param name
     * @param withType true if the xsi:type attribute must be written
     * @return The serialized value
     */
    private String serializeValue(Object value, String name, Boolean withType)
    {
    	String v;
    	// Starts as xsd:byte, which Byte and Character keep because their branches set only the
    	// text. For example, Character 'A' is written as 65 typed xsd:byte.
    	String type = "xsd:byte";
    	
    	if (value instanceof String)
    	{
    		v= escape((String)value);
    		type = "xsd:string";
    	}
    	else
	    	if (value instanceof Integer)
	    	{
	    		v = String.valueOf(((Integer)value));
	    		type = "xsd:int";
	    	}
        	else
	    	if (value instanceof Float)
	    	{
	    		v = String.valueOf(((Float)value));
	    		type = "xsd:float";
	    	}
    		else
    			if (value instanceof Double)
    			{
    				v = String.valueOf(((Double)value));
    				type = "xsd:double";
    			} 
    		else
    			if (value instanceof Long)
    			{
    				v = String.valueOf(((Long)value));
    				type = "xsd:long";
    			} 
    			else
        			if (value instanceof Byte)
        			{
        				// A Byte is written as its int value, so (byte) -3 becomes -3.
        				v = String.valueOf ( ((Byte) value).intValue());
        			}
    			else
        			if (value instanceof Character)
        			{
        				// written as its numeric code
        				v = String.valueOf ( (int) ((Character) value).charValue());
        			}
        		else
        			if (value instanceof Short)
        			{
        				v = String.valueOf(((Short)value));
        				type = "xsd:short";
        			} 
        		else
        			if (value instanceof Boolean)
        			{
        				v = ((Boolean)value).booleanValue() ? "true" : "false";
        				type = "xsd:boolean";
        			} 
        		else
        			if (value instanceof Map<?,?>)
        			{
        				// A map becomes a block of untyped child elements wrapped by serializeMap,
        				// and the parameter itself is typed ns:Element.
        				v = serializeMap((Map<String,Object>) value);
        				type = "ns:Element";
        			} else
        			{
        				// Any other type falls back to its toString text, escaped and typed as a
        				// string.
        				v = escape(value.toString());
        				type = "xsd:string";
        			}
    	
    	
    	// Element names are escaped too, since map keys become element names.
    	name = escape(name);
    	String xml = "";
    	xml = "<"+name;
    	
    	// Map entries pass false here, so only top-level parameters carry xsi:type. For example, a
    	// map {k: 1} as a parameter gives <param
    	// xsi:type='ns:Element'><domAdditionalParams><k>1</k></domAdditionalParams></param>.
    	if (withType)
    		xml+=" "+"xsi:type='"+type+"'";
    	
    	xml+=">"+v+"</"+name+">";
    	
    	return xml;
    	
    }
    
    private String serializeMap (Map<String, Object> m)
    {
    	String v = "";
    	
    	// Child elements follow the map's own iteration order.
    	for (Map.Entry<String, Object> e : m.entrySet())
    	{
    		v += serializeValue(e.getValue(), e.getKey(), false);
    	}
    	
    	return "<domAdditionalParams>"+v+"</domAdditionalParams>";
    	
    }
    
    
    /**
     * Maps one character for use in a value. Line feeds and carriage returns are removed; <, ", &
     * and ' become entities; > stays as it is.
     */
    private String escapeValueChar (char c)
    {
    	String v;
    	switch (c)
    	{
    	case '\n':
    	case '\r':
    		v = "";
    		break;
    	case '<':
    		v = "&lt;";
    		break;
    	case '"':
    		v = "&quot;";
    		break;
    	case '&':
    		v = "&amp;";
    		break;
    	case '\'':
    		v = "&#39;";
    		break;
    	default:
    		v = String.valueOf(c);
    	}
    	
    	return v;
    }
    
    private String escapeValue (String s)
    {
    	final StringBuilder result = new StringBuilder();
        final StringCharacterIterator iterator = new StringCharacterIterator(s);
        char character =  iterator.current();
        while (character != StringCharacterIterator.DONE )
        {
          // Escapes one character at a time through escape, so the result equals escape(s); for
          // example, "x&y" gives x&amp;y.
          result.append(escape(String.valueOf(character)));
          character = iterator.next();
        }
        return result.toString();
    }
    
    
}
