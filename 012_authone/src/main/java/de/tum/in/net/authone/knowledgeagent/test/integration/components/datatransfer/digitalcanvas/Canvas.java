/*
 * A borderless full-screen black window that shows images delivered by subscription notifications.
 * The client must call setSubscriptionId before notifications arrive, because dataNotification
 * compares against that field. Notifications whose address ends in image-data carry hex text.
 * setImage decodes it, scales it to the screen and stores it in imageLabel. paint draws the stored
 * image centred, and every data notification triggers a repaint.
 */
package de.tum.in.net.authone.knowledgeagent.test.integration.components.datatransfer.digitalcanvas;

import de.tum.in.net.authone.knowledgeagent.client.INotificationListener;
import de.tum.in.net.authone.knowledgeagent.common.addressing.KnowledgeObjectAddress;
import de.tum.in.net.authone.knowledgeagent.ui.common.UIHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.log4j.Logger;

class Canvas extends JFrame implements INotificationListener
{
	/** Serial Version UID */
	private static final long	serialVersionUID	= -8371186649304140159L;
	private static final Logger sLogger = Logger.getLogger(Canvas.class);
	private String subscriptionId;
	
	private Image				imageLabel			= null;

	public Canvas()
	{
		setUndecorated(true);
		setBackground(Color.black);
		// Sized to the device's current display mode, then made that device's full-screen window.
		setSize(getGraphicsConfiguration().getDevice().getDisplayMode().getWidth(), getGraphicsConfiguration().getDevice().getDisplayMode().getHeight());
		getGraphicsConfiguration().getDevice().setFullScreenWindow(this);
	}

	@Override
	public void changeNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address)
	{
		new Object();
	}

	public void close()
	{
		setVisible(false);
	}

	@Override
	public void dataNotification(String subscriptionId, String notificationId, KnowledgeObjectAddress address, Object newData)
	{
		// A notification for another subscription is only logged, but the repaint below still
		// runs.
		if(this.subscriptionId.equals(subscriptionId))
		{
			// Matched by address suffix, e.g. an address ending in /data/image-data.
			if(address.toString().endsWith("image-data"))
			{
				setImage((String)newData);
			}
			else if(address.toString().endsWith("image-description"))
			{
				
			}
			else
			{
				sLogger.warn("Unknown notification address");
			}
		}
		else
		{
			sLogger.warn("Subscription ID mismatch");
		}
		repaint();
	}

	@Override
	public void paint(Graphics g)
	{
		// create frame
		g.setColor(Color.black);
		g.drawRect(0, 0, getWidth(), getHeight());

		// center image
		if(imageLabel == null)
		{
			return;
		}
		// Nothing is drawn until setImage has stored an image; the position comes from the image's
		// own width and height.
		Point center = UIHelper.getCenterPosition(new Dimension(imageLabel.getWidth(this), imageLabel.getHeight(this)), this);
		g.drawImage(imageLabel, center.x, center.y, this);
	}

	public void setDescription(String description)
	{
		
	}
	
	public void setImage(String hexImage)
	{
		try
		{
			// Surrounding whitespace is trimmed, and two hex characters make one byte, so an
			// odd-length string raises DecoderException, which is logged.
			byte[] image = Hex.decodeHex(hexImage.trim().toCharArray());
			Image img = ImageIO.read(new ByteArrayInputStream(image));
			// Scaled against the display mode's width and height, the same values used to size the
			// window.
			imageLabel = UIHelper.scaleImage(img, getGraphicsConfiguration().getDevice().getDisplayMode().getWidth(), getGraphicsConfiguration().getDevice().getDisplayMode().getHeight());
			doLayout();
		}
		catch(DecoderException e)
		{
			sLogger.error("Could not decode image", e);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public void setSubscriptionId(String id)
	{
		this.subscriptionId = id;
	}
}
