/*
 * Checks that render puts each tag's value in place of its marker and that the factory finds
 * templates by name and wraps a body in its default page.
 */
package com.quavivex.flashlib.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quavivex.spanishflash.AppTestBase;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HtmlTemplateTest extends AppTestBase {

	@Test
	public void renderFillsTagsAndFactoryFindsTemplatesByName() {
		HtmlTemplate page = new HtmlTemplate("<h1>**TITLE**</h1><p>**NOTE**</p><ul>**ITEMS**</ul><ol>**MORE**</ol><img src=\"**PIC**\"/>", "page");
		page.addTag("title", "**TITLE**", "text");
		page.addTag("note", "**NOTE**", "text");
		page.addTag("items", "**ITEMS**", "list");
		page.addTag("more", "**MORE**", "List");
		page.addTag("pic", "**PIC**", "image");
		Map<String, String> values = new HashMap<String, String>();
		values.put("title", "Hola");
		values.put("items", "a#b");
		values.put("pic", "red.png");
		// note and more have no values, so their markers are replaced by nothing; "a#b" becomes
		// two list items.
		assertEquals("<h1>Hola</h1><p></p><ul><li>a</li><li>b</li></ul><ol></ol><img src=\"red.png\"/>", page.render(values));

		HtmlTemplateFactory factory = new HtmlTemplateFactory();
		factory.addTemplate(page);
		assertSame(page, factory.getTemplate("page"));
		assertNull(factory.getTemplate("missing"));
		// The default page leaves its **TITLE_TEXT** marker unfilled; its spacing is matched
		// exactly.
		assertEquals(" \t<!doctype html> <html> <head> \t<title>**TITLE_TEXT**</title> \t<meta name=\"viewport\" "
				+ "content=\"width=device-width\"/> </head> <body> \t<b>hi</b> </body> </html>  ", factory.renderDefault("<b>hi</b>"));
	}
}
