package com.quavivex.flashlib.html;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class Representing HTML template.
 * HTML Template supports definable string replacement values.
 * used to generate the HTML Content
 *
 */
public final class HtmlTemplate {
	private String html;
	private String name;
	private String imagePrefix = "";
	/**
	 * Each map is keyed by the name looked up in render's values and holds the literal placeholder
	 * text to find in the HTML.
	 */
	private Map textTags = new HashMap();
	private Map imageTags = new HashMap();
	private Map listTags = new HashMap();
	
	/**
	 * Initializes an empty HTML template
	 */
	public HtmlTemplate()
	{
		
	}
	

	/**
	 * Constructor for an HTML template
	 * @param html the HTML to store
	 * @param name of the template
	 */
	public HtmlTemplate(String html,String name)
	{
		this.html = html;
		this.name = name;
	}
	
	/**
	 * Gets the html template
	 * @return the template HTML
	 */
	public String getHtml()
	{
		return html;
	}

	/**
	 * Renders an HTML Template inserting values
	 * where strings are tagged
	 * 
	 * @param values the Key Values for replaceable Tags
	 * @return the Rendered HTML
	 */
	public String render(Map values)
	{
		String resp = html;
		// The image and list passes must run before the text pass. addTag also puts every image
		// and list tag into textTags, and the text pass would otherwise insert the raw value or
		// remove the placeholder.
		for(Iterator iterator = imageTags.entrySet().iterator(); iterator.hasNext();) 
        {
			Entry entry =  (Entry)iterator.next();
			
			 String replace = (String)entry.getValue();
			 
			 // The looked-up value is appended to imagePrefix.
			 String value = imagePrefix + (String)values.get(entry.getKey());
			 //replace the tag with the value
			 
			 resp = resp.replace(replace, value);
        }
		
		
		for(Iterator iterator = listTags.entrySet().iterator(); iterator.hasNext();) 
        {
			Entry entry =  (Entry)iterator.next();
			
			 String replace = (String)entry.getValue();
			 
			 String value = (String)values.get(entry.getKey());
			 if(value != null)
			 {
				 // The value is split on "#" into list items; for example "a#b" becomes
				 // "<li>a</li><li>b</li>". A missing value removes the placeholder.
				 value = "<li>" + value.replaceAll("#", "</li><li>") + "</li>";
			 }else{
				 value="";
			 }
			 
			 resp = resp.replace(replace, value);
        }
		
		for(Iterator iterator = textTags.entrySet().iterator(); iterator.hasNext();) 
        {
			Entry entry =  (Entry)iterator.next();
			
	         // A missing value removes the placeholder. Entries with a null placeholder are
	         // skipped.
	         if(values.get(entry.getKey()) != null && entry.getValue() != null)
	         {
				 //replace the tag with the value
				 resp = resp.replace((CharSequence)entry.getValue(), (CharSequence)values.get(entry.getKey()));
			 }else if (entry.getValue() != null)
			 {  //remove the tags
				 resp = resp.replace((CharSequence)entry.getValue(), "");
			 }
        }
		
		
		return resp;
	}
	
	
	/**
	 * Adds a Tag that can be translated by the Renderer
	 * @param key the String Search key
	 * @param value the Replacement String
	 * @param type the String representation of the Tag type
	 */
	public void addTag(String key,String value,String type)
	{
	  
		// The type is compared case-insensitively, and a null type throws.
		if(type.equalsIgnoreCase("image"))
		{	
			imageTags.put(key, value);
		}else if (type.equalsIgnoreCase("list"))
		{
		  Logger.debug("HtmlTemplate::addTagToReplace", "got a list tag");
			listTags.put(key, value);
		}
		
		// Every tag is also added as a text tag, whatever its type.
		textTags.put(key, value);
	}
	
	
	/**
	 * Gets the name of the Template
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
}
