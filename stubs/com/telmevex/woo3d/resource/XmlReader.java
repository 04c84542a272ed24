// Stand-in for the maker's engine (com.telmevex.woo3d), which can't be had: the members the game calls.
// A DOM over an XML asset or stream.
package com.telmevex.woo3d.resource;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class XmlReader {
	private final Document document;

	public XmlReader(InputStream in) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public XmlReader(Context context, String assetPath) {
		this(open(context, assetPath));
	}

	private static InputStream open(Context context, String assetPath) {
		try {
			return context.getAssets().open(assetPath);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public NodeList getElements(String tag) {
		return document.getElementsByTagName(tag);
	}

	/** The attribute's value; a missing attribute gives null, or throws if it is required. */
	public String getAttribute(NamedNodeMap attributes, String name, boolean required) {
		Node node = attributes.getNamedItem(name);
		if (node == null) {
			if (required) {
				throw new RuntimeException("missing attribute: " + name);
			}
			return null;
		}
		return node.getNodeValue();
	}
}
