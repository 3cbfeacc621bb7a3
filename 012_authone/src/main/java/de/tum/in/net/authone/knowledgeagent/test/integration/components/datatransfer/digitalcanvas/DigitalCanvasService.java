/*
 * Publishes a slideshow: it cycles through the jpg and png files of a configured directory and,
 * every timeout milliseconds, writes the file name and hex-encoded content into its data node.
 * init builds the context and data documents, calls super.init, derives the two write addresses
 * from id, and loads the file list. run registers with the agent and calls setNewImage, then
 * sleeps, until the shutdown flag is set; after that it unregisters. shutdown() only sets the
 * flag, so the loop ends after the current sleep.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.digitalcanvas;

import de.tum.in.net.authone.knowledgeagent.common.helpers.FileHelper;
import de.tum.in.net.authone.knowledgeagent.common.helpers.XMLHelper;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.OperationException;
import de.tum.in.net.authone.knowledgeagent.network.exceptions.TransmissionException;
import de.tum.in.net.authone.service.ServiceBase;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DigitalCanvasService extends ServiceBase
{
	private static final Logger	sLogger			= Logger.getLogger(DigitalCanvasService.class);
	private final List<String>	models;
	private Document			contextDocument;
	private Document			dataDocument;
	private boolean				shutdown		= false;
	/**
	 * 30 * 1000 = 30000 ms, i.e. 30 seconds, matching the time-period text 30 written into the
	 * data document.
	 */
	private int					timeout			= 30 * 1000;
	/**
	 * Only grows: readFiles appends files it has not seen, and never removes any.
	 */
	private final List<File>	images			= new ArrayList<File>();
	/**
	 * -1 means nothing shown yet; the first setNewImage call moves it to 0.
	 */
	private int					pointer			= -1;
	private String				imageDescriptionAddress = null;
	private String				imageDataAddress = null;
	
	public DigitalCanvasService()
	{
		// Initialize internal objects
		this.models = new ArrayList<String>();

		// Add our models to the models list
		this.models.add("digital-canvas");
	}

	@Override
	public String getName()
	{
		return "Digital Canvas";
	}

	@Override
	public void init()
	{
		// build up context
		contextDocument = XMLHelper.createNewDocument();
		Element rootNode = contextDocument.createElement("context");
		contextDocument.appendChild(rootNode);

		Element desc = contextDocument.createElement("description");
		// The context description comes straight from the service's description property.
		desc.setTextContent(serviceProperties.get("description"));
		rootNode.appendChild(desc);

		// build up data
		dataDocument = XMLHelper.createNewDocument();
		rootNode = dataDocument.createElement("data");
		dataDocument.appendChild(rootNode);

		desc = dataDocument.createElement("image-description");
		rootNode.appendChild(desc);
		desc = dataDocument.createElement("image-data");
		rootNode.appendChild(desc);
		desc = dataDocument.createElement("time-period");
		desc.setTextContent("30");
		rootNode.appendChild(desc);

		HashMap<String, Object> properties = new HashMap<String, Object>();
		properties.put("client-name", "Digital Canvas Service");

		try
		{
			super.init(properties);
		}
		catch(TransmissionException e)
		{
			e.printStackTrace();
		}
		catch(OperationException e)
		{
			e.printStackTrace();
		}
		
		// For id s1 this gives node[@id='s1']/data/image-description, the element created in the
		// data document above.
		imageDescriptionAddress = "node[@id='" + id + "']/data/image-description";
		imageDataAddress = "node[@id='" + id +"']/data/image-data";
		
		readFiles();
		
		shutdown = false;
	}
	
	private void readFiles()
	{
		// The directory is named by the image_source property; if it is missing the error is
		// logged and the list stays as it was.
		File source = new File(serviceProperties.get("image_source"));
		
		if(!source.exists())
		{
			sLogger.error("Could not find image source dir: " + source.getAbsolutePath());
			return;
		}
	
		File[] imageFiles = source.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept( File dir, String name )
			{
				// The suffix check is case-sensitive and has no dot: a.jpg passes, a.JPG is
				// rejected.
				if(!name.endsWith("jpg") && !name.endsWith("png"))
					return false;
				return true;
			}
		});
		
		for(File imageFile : imageFiles)
		{
			// File equality compares paths, so rereading the directory adds only new files,
			// appended after the existing ones.
			if(!images.contains(imageFile))
				images.add(imageFile);
		}
	}

	@Override
	public void run()
	{
		try
		{
			// Registers under the digital-canvas model with the context root and the data node; on
			// failure the flag is set and the loop below never runs.
			connector.register(id, models, null, false, false, contextDocument.getDocumentElement(), (NodeList)xpath.evaluate("/data", dataDocument, XPathConstants.NODESET), null);
		}
		catch(Exception e)
		{
			sLogger.error("Could not register service, shutting down", e);
			shutdown = true;
			return;
		}

		// we might be shutdown right again at startup, so check before running
		while(!shutdown)
		{
			setNewImage();
			try
			{
				// An interrupt only cuts the wait short; the loop then rechecks the flag.
				Thread.sleep(timeout);
			}
			catch(InterruptedException e)
			{
				// do nothing here
			}
		}

		// before exiting, we need to unregister
		try
		{
			connector.unregister(id, false, null);
		}
		catch(Exception e)
		{
			sLogger.error("Could not unregister service, shutting down anyway", e);
		}
	}

	private void setNewImage()
	{
		// With an empty list nothing is published, and the directory is never reread, since
		// rereading happens only when the pointer wraps.
		if(images.size() == 0)
			return;
		
		pointer++;
		// With 3 images, pointer 2 becomes 3, which equals the size, so the directory is reread
		// and pointer resets to 0; files added by the reread appear in the next cycle.
		if(pointer == images.size())
		{
			readFiles(); // read again to check if files have been added
			pointer = 0;
		}
		
		if(sLogger.isDebugEnabled())
		{
			sLogger.debug("Setting new canvas " + images.get(pointer).getName());
		}
		
		try
		{
			// read the data
			byte[] imageData = FileHelper.readFile(images.get(pointer));
			
			// The name is written before the data, so a subscriber to the data sees the matching
			// description already set.
			connector.set(imageDescriptionAddress, images.get(pointer).getName(), null);
			connector.set(imageDataAddress, Hex.encodeHexString(imageData), null);
			
		}
		catch(IOException e)
		{
			sLogger.error("Could not read image " + images.get(pointer).getAbsolutePath(), e);
		}
		catch(Exception e)
		{
			sLogger.error("Could not set new image", e);
		}
		
		
	}
	
	@Override
	public void shutdown()
	{
		shutdown = true;
	}

}
