/*
 * Reads entries from an XML file in the app's assets and extracts one by id. load parses the named
 * asset into a DOM document and reuses it when the same name is asked for again. query then finds
 * /database/reading with a matching id attribute and copies the text of its prettydate and content
 * children into the public fields. load must succeed before query is called.
 */
package aa.apps.free.dailyreflections.Utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLReader {
  private DocumentBuilderFactory builderfactory;
  private DocumentBuilder builder;
  private XPath xpath;
  private Document xmldocument = null;
  /**
   * Set only after a successful parse, so a failed load is retried on the next call with that
   * name.
   */
  public String last_filename = null;

  public String prettydate;
  public String content;

  public Context context;

  public XMLReader(Context context){
    try {

      this.context = context;

      builderfactory = DocumentBuilderFactory.newInstance();
      builder = builderfactory.newDocumentBuilder();
      xpath = XPathFactory.newInstance().newXPath();

    } catch (ParserConfigurationException e) {
      e.printStackTrace();    
    }
  }

  /**
   * Returns 0 on a parse or a cache hit, 1 when the asset cannot be opened or parsed.
   */
  public int load(String filename) {
    try {

      if(!filename.equals(last_filename)){
        try (InputStream is = context.getAssets().open(filename)) {
          xmldocument = builder.parse(is);
        }
        last_filename = filename;
      }

    } catch (SAXException|IOException e) {
      return 1;
    }
    return 0;
  }

  public int query(final String id){
    // The id is passed as an XPath variable instead of being concatenated into the expression
    xpath.setXPathVariableResolver(new XPathVariableResolver() {
      @Override
      public Object resolveVariable(QName variableName) {
        return String.valueOf(id);
      }
    });
    String expression = "/database/reading[@id=$id]";
    NodeList children; 
    try {
      
      Node referencenode = (Node)xpath.compile(expression).evaluate(xmldocument, XPathConstants.NODE);
      // Fields from an earlier query keep their values when the found reading lacks either child.
      if (referencenode != null){
        children = referencenode.getChildNodes();
        for(int i =0;children!=null && i<children.getLength();i++) {
          Node nod = children.item(i);
          if(nod.getNodeType() == Node.ELEMENT_NODE) {
            String name = nod.getNodeName();

            if(name.equals("prettydate")) {
              // Reads the text of the element's first child node only.
              prettydate = nod.getFirstChild().getNodeValue();
            }else if(name.equals("content")) {
              content = nod.getFirstChild().getNodeValue();
            }
          }
        }
        // Return codes: 0 reading found, 1 expression error, 2 no reading with that id.
        return 0; 
      }
    } catch (XPathExpressionException e) {
      return 1;
    }
    return 2;
        
  }
}
