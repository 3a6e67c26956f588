package com.quavivex.flashlib.html;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maintains a list HTML Templates
 *
 */
public final class HtmlTemplateFactory {

	/**
	 * The list of templates
	 */
	List templates = new ArrayList();
	
	/**
	 * The default HTML to render a page of HTML text
	 */
	private static final String defaultHtml = " \t<!doctype html> <html> <head> \t<title>**TITLE_TEXT**</title> \t<meta name=\"viewport\" content=\"width=device-width\"/>"
	+" </head> <body> \t**BODY_TEXT** </body> </html>  " ;
	
	
	/**
	 * Default Constructor
	 * loads and initializes the default HTML
	 * template
	 */
	public HtmlTemplateFactory()
	{
		//Creates the default HTML Template
		HtmlTemplate defaultTemplate = new HtmlTemplate(defaultHtml,"default");
		// renderDefault finds this template by the name "default".
		addTemplate(defaultTemplate);
	}
	
	/**
	 * Render with the Default HTML Template
	 * @param htmlBody string representation of the HTML body
	 * @return the HTML String, or null on failure
	 */
	public String renderDefault(String htmlBody)
	{
		String resp=null;
		// A missing "default" template or a null body throws inside this block, and null is
		// returned.
		try
		{
		HtmlTemplate defaultTemplate = getTemplate("default");
		
		// Only **BODY_TEXT** is replaced; **TITLE_TEXT** stays in the output as it is.
		resp = defaultTemplate.getHtml();
		
		//Replace the body text
		resp = resp.replace("**BODY_TEXT**", htmlBody);
		
		}catch(Exception ex)
		{
			Logger.error("HtmlTemplateFactory::getDefaultTemplate", "No Default Template Provided");
			resp = null;
		}
	
		return resp;
	}


	/**
	 * Add a template instance to the factory
	 * @param templateToAdd
	 */
	public void addTemplate(HtmlTemplate templateToAdd)
	{
		templates.add(templateToAdd);
	}
	
	
	/**
	 * Gets the template by name
	 * @param name
	 * @return the template, or null if none has that name
	 */
	public HtmlTemplate getTemplate(String name)
	{
		for(Iterator it = templates.iterator(); it.hasNext();)
		{
			
			HtmlTemplate template = (HtmlTemplate)it.next();
			// The first template with a matching name wins, so later ones with the same name are
			// never returned. A template with a null name throws here.
			if(template.getName().equals(name) )
			{
				return template;
			}
		}
		
		return null;
	}
}
