/*
 * Builds the store view: one MpsTableModel per project, kept in a static map so that every view of
 * that project shares it, shown through a new MpsTable in a scroll pane.
 */
package de.tum.in.bode.JMic.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JScrollPane;

class MpsView extends AbstractView
{
  protected static Map models= new WeakHashMap();

  MpsTableModel mpsm;
  MpsTable mpst;
 
  MpsView(final Projekt projekt)
  { 
    super(projekt);
    setLayout(new BorderLayout());

    mpsm= (MpsTableModel) models.get(projekt);
    if (mpsm == null)
    {
      mpsm= new MpsTableModel(projekt);
      models.put(projekt, mpsm);
    }

    mpst= new MpsTable(mpsm);
    JScrollPane sp= new JScrollPane(mpst);
    // A shared model keeps only the scroll pane of the most recently built view for its
    // auto-scrolling.
    mpsm.setScrollPane(sp);

    mpst.setPreferredScrollableViewportSize(new Dimension(930, 400));
    add(sp, BorderLayout.CENTER);
  }

}
