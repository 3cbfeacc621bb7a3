package de.tum.in.net.authone.models.compiler.ui;

import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;
import de.tum.in.net.authone.models.compiler.ModelCompiler;
import de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener;

import java.awt.BorderLayout;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Progress dialog that listens to a ModelCompiler. It registers in its constructor, runs the
 * compiler with the configuration, and unregisters when it is hidden.
 */
public class CompileProcessDialog extends JDialog implements IModelCompilerListener {

    /** The Constant sLogger. */
    private static final Logger sLogger = Logger.getLogger(CompileProcessDialog.class);

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 4729646475007806442L;

    /** The compiler. */
    private final ModelCompiler compiler;

    /** The status label. */
    private final JLabel statusLabel;

    /**
     * Create a new compile dialog that manages the compilation process.
     * 
     * @param compiler the internally used compiler instance
     * @param iconManager the icon manager
     * @param configuration the compile configuration properties
     */
    public CompileProcessDialog(ModelCompiler compiler, IconManager iconManager, Properties configuration) {
        this.statusLabel = new JLabel("Starting process ...");
        this.compiler = compiler;

        this.setTitle("Compiling ...");
        this.setSize(600, 180);
        this.setLayout(new BorderLayout());

        this.add(new TitleWidget(iconManager.getImage("compile-process", 48, 48), "Compiling ..."), BorderLayout.NORTH);
        this.add(this.statusLabel, BorderLayout.CENTER);

        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        this.add(bar, BorderLayout.SOUTH);

        // The listener is added last, so no status update arrives before the label exists.
        compiler.addListener(this);

        // The compiler runs on a thread of its own; the dialog closes when it is done.
        new Thread(() -> {
            compiler.compile(configuration);
            SwingUtilities.invokeLater(() -> setVisible(false));
        }).start();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#setError(java.lang.String)
     */
    @Override
    public void setError(String message) {
        sLogger.error("Received compiler error: " + message);
        // The message dialog is modal, so the progress dialog closes only after the user dismisses
        // the error.
        Runnable showError = () -> {
            JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
            this.setVisible(false);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            showError.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(showError);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                sLogger.error("Could not show compiler error", e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#setError(java.lang.String,
     * java.lang.Exception)
     */
    @Override
    public void setError(String message, Exception exception) {
        sLogger.error("Received compiler error: " + message, exception);
        // Logs with the stack trace, then delegates so the user sees the same dialog and the
        // dialog closes.
        this.setError(message);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.tum.in.net.authone.models.compiler.interfaces.IModelCompilerListener#setStatus(java.lang.String)
     */
    @Override
    public void setStatus(String status) {
        this.statusLabel.setText(status);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean bool) {
        // Hiding the dialog removes it as a listener, so a closed dialog gets no further
        // callbacks. Showing it again does not re-register it.
        if (!bool) {
            this.compiler.removeListener(this);
        }
        super.setVisible(bool);
    }
}
