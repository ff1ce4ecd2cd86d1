/*
 * Runs SAX parsing of XML from a URL stream, a ContentResolver URI, or an in-memory string,
 * feeding events to the caller's DefaultHandler. The two stream loaders share one lazily created
 * SAXParserFactory, with external entities disabled where supported, and build a fresh parser for
 * each call. The string path uses android.util.Xml instead. Each method converts failures into
 * AppException with GENERAL_ERROR and the original message.
 */
package com.zaldano.android.util;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.zaldano.android.app.AppException;
import com.zaldano.android.app.AppState;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 功能：RSS XML读取器，全局静态类 
 */
public class XMLLoader {
	private static final String LOGTAG = "XMLLoader";
	private static SAXParserFactory parserfactory = null;

	private static SAXParserFactory getParserFactory() {
		// Created on first use and kept in a static field, so the feature settings are applied
		// once and reused by both load methods.
		if (parserfactory == null) {
			parserfactory = SAXParserFactory.newInstance();
			try {
				// 不解析外部实体
				parserfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// 解析器不支持这些特性时保留默认设置
			}
		}
		return parserfactory;
	}

	public static void load(String url, DefaultHandler handler)	throws AppException {
		try {
			// A new parser and reader per call; only the factory is shared between calls.
			SAXParser parser = getParserFactory().newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			xmlreader.setContentHandler(handler);

			URL srcUrl = new URL(url);
			InputStream is = srcUrl.openStream();
			try {
				xmlreader.parse(new InputSource(is));
			} finally {
				// The stream is closed even when parsing throws; the outer catch then wraps the
				// error.
				is.close();
			}
		} catch (Exception e) {
			throw new AppException(AppState.GENERAL_ERROR, e.getMessage());
		}
	}
	
	/** 透過 ContentResolver 開啟 URI（例如 content://）所代表的資料並解析 XML */
	public static void load(String url, DefaultHandler handler, boolean isCategory, Context appContext) throws AppException {
		try {
			SAXParser parser = getParserFactory().newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			xmlreader.setContentHandler(handler);
			Uri uri = Uri.parse(url);
			InputStream is = appContext.getContentResolver().openInputStream(uri);
			try {
				xmlreader.parse(new InputSource(is));
			} finally {
				is.close();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(AppState.GENERAL_ERROR, e.getMessage());
		}
	}

	public static void parse(String data, DefaultHandler handler) throws AppException {
		try {
			// Parses the string directly; only SAXException is caught, logged through Logger and
			// rethrown as AppException.
			Xml.parse(data, handler);
		} catch (SAXException e) {
			Logger.d(LOGTAG, e.getMessage());
			throw new AppException(AppState.GENERAL_ERROR, e.getMessage());
		}
	}
}
