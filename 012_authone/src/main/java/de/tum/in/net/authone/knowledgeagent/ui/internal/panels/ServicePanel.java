/*
 * Lists the clients known to the client register in the left half of a split pane and shows, on
 * the right, either the selected client's service UI or one of three placeholder panels. The
 * selection listener looks up the service descriptor for the client id in the service manager and
 * swaps the right component according to what it finds. currentControl always refers to the
 * component in the right slot, so it can be removed before the next one is added. The clients list
 * follows the register through the register and unregister callbacks, which change one entry and
 * push a fresh array to the JList.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.Client;
import de.tum.in.net.authone.knowledgeagent.management.internal.ServiceDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IClientRegisterListener;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;
import de.tum.in.net.authone.service.IUIService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServicePanel extends JPanel implements IClientRegisterListener {

    private static final long serialVersionUID = 2314288975362231883L;
    /**
     * The list shows this set. The set is filled from the register when the panel is built and is
     * kept in step with later registration events.
     */
    private final List<Client> clients = new ArrayList<Client>();
    private JList clientList;

    /**
     * Each placeholder panel is created once as a field and reused on every selection that needs
     * it.
     */
    private class NoServicePanel extends JPanel {

        private static final long serialVersionUID = 1986700423421410239L;

        public NoServicePanel() {
            super( new FlowLayout( FlowLayout.CENTER ) );
            add( new JLabel( "No client/service selected" ) );
        }
    }

    private class NoUIPanel extends JPanel {
        private static final long serialVersionUID = -5946469087912359129L;

        public NoUIPanel() {
            super( new FlowLayout( FlowLayout.CENTER ) );
            add( new JLabel( "Service does not have a UI" ) );
        }
    }

    private class RemoteClientPanel extends JPanel {
        private static final long serialVersionUID = 9214316866834922365L;

        public RemoteClientPanel() {
            super( new FlowLayout( FlowLayout.CENTER ) );
            add( new JLabel( "Cannot display UI of remote clients/services" ) );
        }
    }

    /**
     * The colour shows the service state for the client id: light gray when no descriptor exists,
     * blue when the descriptor has no instance, green when the instance implements IUIService and
     * red otherwise. The text is the service name, or empty in the first two cases.
     */
    private class ServiceListRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = 7984626021727093475L;

        @Override
        public Component getListCellRendererComponent( JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus ) {
            final Client c = (Client) value;
            ServiceDescriptor s = AgentCore.getInstance().getManagement().getServiceManager()
                    .getServiceDescriptor( c.getId() );
            if ( s == null ) {
                setText( "" );
                setForeground( Color.LIGHT_GRAY );
            } else if ( s.getInstance() == null ) {
                setText( "" );
                setForeground( Color.BLUE );
            } else if ( s.getInstance() instanceof IUIService ) {
                setText( s.getInstance().getName() );
                setForeground( Color.GREEN );
            } else {
                setText( s.getInstance().getName() );
                setForeground( Color.RED );
            }

            // Appended after the branches so every case ends with the client id, e.g. "Name (c1)"
            // or " (c1)" when there is no name.
            setText( getText() + " (" + c.getId() + ")" );
            return this;
        }
    }

    private final NoUIPanel noUiPanel = new NoUIPanel();
    private final RemoteClientPanel remoteClientPanel = new RemoteClientPanel();
    private final NoServicePanel noServicePanel = new NoServicePanel();
    /**
     * Starts as the "no client/service selected" panel and is replaced on each selection.
     */
    private JPanel currentControl = null;

    public ServicePanel() {
        setLayout( new BorderLayout() );

        add( new TitleWidget( IconManager.getInstance().getImage( "views/services", 48, 48 ),
                "Services" ), BorderLayout.NORTH );

        clients.addAll( AgentCore.getInstance().getManagement().getClientRegister()
                .getAllClients() );
        // The JList gets a copy of the list as an array, so changes to clients show only after
        // setListData is called again.
        clientList = new JList( clients.toArray() );
        clientList.setCellRenderer( new ServiceListRenderer() );
        final JSplitPane pane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
        pane.setDividerLocation( 0.3 );
        pane.add( new JScrollPane( clientList ), 0 );
        currentControl = noServicePanel;
        pane.add( currentControl, 1 );
        add( pane, BorderLayout.CENTER );

        clientList.addListSelectionListener( new ListSelectionListener() {
            @Override
            public void valueChanged( ListSelectionEvent e ) {
                Client c = (Client) clientList.getSelectedValue();
                // A null selection, such as after setListData clears it, leaves the current right
                // panel in place.
                if ( c == null )
                    return;

                ServiceDescriptor s = AgentCore.getInstance().getManagement().getServiceManager()
                        .getServiceDescriptor( c.getId() );
                // No descriptor and a descriptor without an instance are both treated as a remote
                // client.
                if ( s == null ) {
                    // The old right component is removed before the new one is added in every
                    // branch, so the right slot holds exactly one component.
                    pane.remove( currentControl );
                    currentControl = remoteClientPanel;
                    pane.add( currentControl, 1 );
                } else if ( s.getInstance() == null ) {
                    pane.remove( currentControl );
                    currentControl = remoteClientPanel;
                    pane.add( currentControl, 1 );
                } else if ( s.getInstance() instanceof IUIService ) {
                    pane.remove( currentControl );
                    // This cast depends on the instanceof check just above. If the service
                    // returns a null control, the "no service selected" panel is shown instead.
                    currentControl = ( (IUIService) s.getInstance() ).getUIControl();
                    if ( currentControl == null )
                        currentControl = noServicePanel;
                    pane.add( currentControl, 1 );
                } else {
                    pane.remove( currentControl );
                    currentControl = noUiPanel;
                    pane.add( currentControl, 1 );
                }
            }
        } );

        // Registered after the list and listener exist, because the callbacks call setListData on
        // clientList.
        AgentCore.getInstance().getManagement().getClientRegister().addClientRegisterListener( this );
    }

    @Override
    public void clientRegistered( Client client ) {
        // contains uses Client.equals, so a client that is already present is not added a second
        // time and the list is not reloaded.
        if ( !clients.contains( client ) ) {
            clients.add( client );
            clientList.setListData( clients.toArray() );
        }
    }

    @Override
    public void clientUnregistered( Client client ) {
        if ( clients.contains( client ) ) {
            // Removes only the first entry equal to the client, then pushes the shorter array to
            // the JList.
            clients.remove( client );
            clientList.setListData( clients.toArray() );
        }
    }

}
