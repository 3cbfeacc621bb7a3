/*
 * Keeps at most one selected key among a set of button models and keeps each model's SELECTED flag
 * in step with it. Models are created through getModel and stored in a map by key. A click on a
 * model calls select with events on, and select clears the old model and sets the new one with
 * superSelect off, so the models do not call back into the group.
 */
package de.tum.in.gagern.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;

/** Eine Gruppe von Buttons, von denen höchstens einer als
    ausgewählt markiert ist.

    Jeder Button-Klick kann via Action-Ereignissen verarbeitet
    werden.
 */
public class ToggleGroup
{

  /**
   * Button model whose selected state is tied to the group; its key identifies it in the group's
   * map.
   */
  static class ToggleButtonModel
    extends DefaultButtonModel
  {

    protected Object key;
    private final ToggleGroup group;

    ToggleButtonModel (ToggleGroup group, Object key)
    {
      this.group = group;
      this.key = key;
    }

    /**
     * The key is the model itself; getModel() enters this model into the group's models map.
     */
    ToggleButtonModel (ToggleGroup group)
    {
      this.group = group;
      this.key = this;
    }

    public Object getKey ()
    {
      return key;
    }

    public void setSelected (boolean b)
    {
      setSelected (b, true);
    }

    /**
     * Returns early when nothing changes, so no events fire then. With superSelect true the group
     * selects this key or clears the selection; select() passes false to stop the recursion.
     */
    void setSelected (boolean b, boolean superSelect)
    {
      if (b == isSelected ())
        return;

      synchronized (group) {
          if (b)
            stateMask |= SELECTED;
          else
            stateMask
            &= ~SELECTED;

          fireStateChanged();
          fireItemStateChanged (new ItemEvent (this,
                                               ItemEvent.ITEM_STATE_CHANGED,
                                               this,
                                               isSelected () ?
                                               ItemEvent.SELECTED :
                                               ItemEvent.DESELECTED));

          if (superSelect)
            group.select (isSelected () ? key : null, false);
        }
    }

    public void setPressed (boolean b)
    {
      if (b == isPressed () || !isEnabled ())
        {
          return;
        }
      synchronized (group) {
          // A release while armed counts as a click, so the group selects this key with events
          // before PRESSED is cleared; an already selected key fires nothing.
          if (!b && isArmed ())
            group.select (key, true);
          if (b) { // setting is pressed
              stateMask |= PRESSED;
            } else { // clearing is pressed
              stateMask &= ~PRESSED;
            }
          fireStateChanged ();
        }
    }

  }

  Object selection = null;
  Map models = new HashMap ();
  /**
   * Created on first use; maps a listener key to whether it is also notified on deselect. Keys
   * missing here never get events.
   */
  Map actionOptions;

  public Object setSelection (Object key)
  {
    return select (key, false);
  }

  public synchronized Object select (Object key, boolean fireEvent)
  {
    Object old = selection;
    // Reselecting the current key, or clearing an empty selection, changes nothing and returns the
    // old value.
    if ( (selection == null && key == null)
         || selection != null && selection.equals (key))
      {
        return old;
      }
    ToggleButtonModel newmodel = null, oldmodel = null;
    if (key != null)
      {
        // Only keys registered through getModel are accepted; an unknown key throws before the
        // selection changes.
        if ( (newmodel = (ToggleButtonModel) models.get (key)) == null)
          throw new IllegalArgumentException ("no model for this key");
      }
    if (old != null)
      {
        oldmodel = (ToggleButtonModel) models.get (old);
      }
    selection = key;
    if (oldmodel != null)
      oldmodel.setSelected (false, false);
    if (newmodel != null)
      newmodel.setSelected (true, false);
    if (fireEvent)
      if (oldmodel != null)
        fireAction (old, false, oldmodel.getActionCommand ());
    if (fireEvent)
      if (newmodel != null)
        fireAction (key, true, newmodel.getActionCommand ());
    return old;
  }

  void fireAction (Object key, boolean newState, String actionCommand)
  {
    Boolean notifyDeselect = actionOptions == null ? null
      : (Boolean) actionOptions.get (key);
    // Example: a listener registered with notifyDeselect false hears its selection but not its
    // deselection; with true it hears both.
    if (notifyDeselect == null
        || !(key instanceof ActionListener)
        || (!newState && !notifyDeselect.booleanValue ()))
      return;
    ActionEvent evnt = new ActionEvent (this, ActionEvent.ACTION_PERFORMED,
                                        actionCommand);
    ( (ActionListener) key).actionPerformed (evnt);
  }

  public Object getSelection ()
  {
    return selection;
  }

  public ButtonModel getModel ()
  {
    ToggleButtonModel model = new ToggleButtonModel (this);
    // The model is its own key, so it can be passed to select().
    models.put (model, model);
    return model;
  }

  public ButtonModel getModel (Object key)
  {
    ToggleButtonModel model = (ToggleButtonModel) models.get (key);
    if (model == null)
      models.put (key, model = new ToggleButtonModel (this, key));
    return model;
  }

  public ButtonModel getModel (ActionListener listener, boolean notifyDeselect)
  {
    ButtonModel model = getModel (listener);
    if (actionOptions == null)
      actionOptions = new HashMap ();
    actionOptions.put (listener, notifyDeselect ? Boolean.TRUE : Boolean.FALSE);
    return model;
  }

}
