/*
 * Shows the subscriptions held by the agent's subscription manager in a list, with a grid of
 * labels beside it that the selection listener fills from the selected subscription descriptor.
 * The panel registers with the subscription manager after building the list. Its added and removed
 * callbacks reload the full list from the manager and ignore the id they are given. Detail labels
 * change only on a non-null selection, so they keep their last values when the list is reloaded.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.internal.SubscriptionDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.ISubscriptionListener;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SubscriptionPanel extends JPanel implements ISubscriptionListener {

    private static final long serialVersionUID = 781435954236147956L;

    public SubscriptionPanel() {
        setLayout( new BorderLayout() );

        add( new TitleWidget( IconManager.getInstance().getImage( "views/subscriptions", 48, 48 ),
                "Subscriptions" ), BorderLayout.NORTH );

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS ) );
        mainPanel.add( createSubscriptionPanel() );
        add( mainPanel, BorderLayout.CENTER );

        AgentCore.getInstance().getManagement().getSubscriptionManager().addListener( this );
    }

    /**
     * Assigned in createSubscriptionPanel; the listener callbacks replace its data.
     */
    private JList subscriptions;

    private JPanel createSubscriptionPanel() {
        JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( new TitledBorder( new EtchedBorder(), "Subscriptions" ) );

        // No renderer is set, so each subscription descriptor is shown through its toString.
        subscriptions = new JList( AgentCore.getInstance().getManagement().getSubscriptionManager()
                .getAllSubscriptions().toArray() );
        panel.add( new JScrollPane( subscriptions ), BorderLayout.WEST );

        // One GridBagConstraints object is reused for every cell, so each setting stays in force
        // for later cells until it is changed. For example, ipady 20 set for the first caption
        // also pads every value label, and weighty remains 0 until the last row.
        final JPanel infoPanel = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();

        // Captions go in column 0 and values in column 1 of the same gridy, for rows 0 to 4.
        JLabel label = new JLabel( "Subscription ID:" );
        c.weightx = .5;
        c.ipady = 20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        infoPanel.add( label, c );

        final JLabel subscriptionIdLabel = new JLabel();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.gridx = 1;
        c.gridy = 0;
        infoPanel.add( subscriptionIdLabel, c );

        label = new JLabel( "Client ID:" );
        c.weightx = .5;
        c.ipady = 20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 1;
        infoPanel.add( label, c );

        final JLabel clientLabel = new JLabel();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.gridx = 1;
        c.gridy = 1;
        infoPanel.add( clientLabel, c );

        label = new JLabel( "Address Pattern:" );
        c.weightx = .5;
        c.ipady = 20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 2;
        infoPanel.add( label, c );

        final JLabel addressLabel = new JLabel();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.gridx = 1;
        c.gridy = 2;
        infoPanel.add( addressLabel, c );

        label = new JLabel( "Includes data:" );
        c.weightx = .5;
        c.ipady = 20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 3;
        infoPanel.add( label, c );

        final JLabel dataRequestLabel = new JLabel();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.gridx = 1;
        c.gridy = 3;
        infoPanel.add( dataRequestLabel, c );

        label = new JLabel( "Include Referencing Objects:" );
        c.weightx = .5;
        c.ipady = 20;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 4;
        infoPanel.add( label, c );

        final JLabel referencingLabel = new JLabel();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = .5;
        c.gridx = 1;
        c.gridy = 4;
        infoPanel.add( referencingLabel, c );

        // An empty panel in row 5 spanning both columns; it is the only cell with weighty above 0,
        // so the spare vertical height goes to its row and the five rows above stay at their
        // natural height.
        JPanel p = new JPanel( new GridLayout() );
        c.fill = GridBagConstraints.HORIZONTAL;
        // weightx is set back to 0 for this row, while gridwidth 2 lets it span both columns.
        c.weightx = 0;
        c.weighty = .5;
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 5;
        infoPanel.add( p, c );

        subscriptions.addListSelectionListener( new ListSelectionListener() {
            @Override
            public void valueChanged( ListSelectionEvent e ) {
                SubscriptionDescriptor d = (SubscriptionDescriptor) subscriptions
                        .getSelectedValue();
                if ( d == null )
                    return;

                subscriptionIdLabel.setText( d.getId() );
                addressLabel.setText( d.getAddress() );
                // The two boolean flags are shown as "yes" or "no".
                if ( d.isDataRequest() ) {
                    dataRequestLabel.setText( "yes" );
                } else {
                    dataRequestLabel.setText( "no" );
                }
                if ( d.isIncludeReferencingObjects() ) {
                    referencingLabel.setText( "yes" );
                } else {
                    referencingLabel.setText( "no" );
                }
                // String.valueOf shows a null client as "null" instead of throwing.
                clientLabel.setText( String.valueOf( d.getClient() ) );
            }
        } );

        panel.add( infoPanel, BorderLayout.CENTER );

        return panel;
    }

    /**
     * Reloads the full list; setListData clears the selection, so the labels keep their previous
     * text.
     */
    @Override
    public void subscriptionAdded( String id ) {
        subscriptions.setListData( AgentCore.getInstance().getManagement().getSubscriptionManager()
                .getAllSubscriptions().toArray() );
    }

    @Override
    public void subscriptionInvalidated( String id ) {
    }

    @Override
    public void subscriptionRemoved( String id ) {
        // Same full reload as for an added subscription, so a removed entry disappears from the
        // list.
        subscriptions.setListData( AgentCore.getInstance().getManagement().getSubscriptionManager()
                .getAllSubscriptions().toArray() );
    }
}
