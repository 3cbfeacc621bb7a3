package de.tum.in.net.authone.service;

import javax.swing.JPanel;

/**
 * This interface serves as a common marker for services which present a user interface.
 */
public interface IUIService {

  /**
   * Returns the UI control of this service.
   *
   * @return the service UI control
   */
  JPanel getUIControl();
}
