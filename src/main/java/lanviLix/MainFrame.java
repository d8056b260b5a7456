/*
 * Runs an interactive Swing front end that simulates a use case system loaded from a file, letting
 * the user step through it by choosing among the transitions valid in the current state. The
 * history list holds the steps taken, starting from the initial knowledge. The valid-actions list
 * is rebuilt from whichever history entry is selected, so taking an action or finding a path from
 * an earlier entry replaces every later entry. Dialogs built in initComponents check an invariant,
 * search for the shortest path to a boolean expression, report and export the state graph in dot
 * form, and run a test criterion loaded by class name. The loading flag blocks most actions until
 * a load succeeds, and the system itself is reached through UCSystem.getInstance().
 */
package lanviLix;

import RenleNia.ASTBoolExpression;
import RenleNia.HistoryItem;
import RenleNia.Knowledge;
import RenleNia.TestCriterion;
import RenleNia.UCSystem;
import RenleNia.UseCase;

import graph.Graph;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;

/**
 * MainFrame is the main window of the use case system simulator
 */
public class MainFrame extends javax.swing.JFrame {

  /**
   * Steps taken so far, as HistoryItem objects; index 0 is the item built by load with the initial
   * knowledge, and later items are appended by a double-clicked action or a found path after the
   * entries past the selected one are removed. Exporting a test case skips index 0.
   */
  protected DefaultListModel history;
  /**
   * Valid actions for the knowledge of the selected history entry. listAction displays this model,
   * so setCurrentKnowledge clears and refills it in place instead of installing a new model.
   */
  protected DefaultListModel transitions;
  /**
   * Test criterion built by updateHeuristic from the combo selection; null until the generator
   * dialog first opens or the selection changes, and the export buttons do nothing while it is
   * null.
   */
  protected TestCriterion heuristic = null;
  /**
   * True until a system file loads without error; guarded handlers return early while it is set,
   * and listHistoryValueChanged ignores selection events so load can select index 0 before the
   * lists are ready to react.
   */
  private boolean loading = true;

  /**
   * Builds the widgets only; the lists get no models here and loading stays true, so the window
   * does nothing useful until load succeeds.
   */
  public MainFrame() {
    initComponents();
  }
  /**
   * load the system from file and reset the history
   */
  public void load(String file) {
    // Set first so that the selection event fired by setSelectedIndex below is ignored while the
    // models are being replaced.
    loading = true;
    try {
    // The returned system is used here only for its initial knowledge; every other method reaches
    // the system through UCSystem.getInstance().
    UCSystem sys = UCSystem.load(file);
    // Fresh models discard the previous system's history and actions rather than clearing the old
    // ones; if UCSystem.load throws, the old models stay as they were.
    history = new DefaultListModel();
    transitions = new DefaultListModel();
    // The first history entry is built with two nulls and the initial knowledge, so selecting it
    // later brings back the start state.
    history.addElement(new HistoryItem(null,null,sys.getInitKnowledge()));
    listHistory.setModel(history);
    // setModel clears the selection, and selecting index 0 gives later handlers such as path
    // search a selected entry. The event this fires is ignored because loading is still true,
    // which is why the actions and the state text are filled explicitly on the next lines.
    listHistory.setSelectedIndex(0);
    listAction.setModel(transitions);
    setCurrentKnowledge(sys.getInitKnowledge());
    labelState.setText(sys.getInitKnowledge().toString());
    // Reached only when the file was read, so a failed load leaves the guarded actions inert.
    loading = false;
    }catch(Exception e) {
      // The error dialog is modal, so this blocks until it is closed; loading stays true
      // afterwards.
      showError(e);
    }
  }


  /**
   * Replaces the valid-actions list with every transition enabled in knowledge k, going through
   * use cases in the order getUseCases returns them and keeping each use case's transitions in the
   * order it reports them. Example: two use cases offering 2 and 0 transitions leave 2 entries.
   * transitions must already be set by load, and each element must be a HistoryItem, or the cast
   * throws and leaves the list partly filled.
   */
  public void setCurrentKnowledge(Knowledge k) {
    transitions.clear();
    UCSystem sys = UCSystem.getInstance();
    ArrayList ucs = sys.getUseCases();
    for(int i=0;i<ucs.size();i++) {
      UseCase uc = (UseCase)ucs.get(i);
      ArrayList ts = uc.getValidTransitions(k);
      for(int j=0;j<ts.size();j++) {
        transitions.addElement((HistoryItem)ts.get(j));
      }
    }
  }
  /**
   * showError displays error dialog
   */
  public void showError(Exception e) {
    // The exception's toString gives its class name and message; the dialog is modal, so show
    // blocks the caller until the Close button hides it.
    errorText.setText(e.toString());
    e.printStackTrace();
    errorDialog.setLocationRelativeTo(this);
    errorDialog.setModal(true);
    // pack runs after the text is set so the dialog is sized for the new message each time.
    errorDialog.pack();
    errorDialog.show(true);
  }

  /**
   * updateHeuristic updates the heuristic according to the current selected
   * value
   */
  protected void updateHeuristic() {
    try {
      // The combo item text is prefixed with "RenleNia." and loaded by name. Each entry in tclist
      // must therefore name a TestCriterion class in that package with an accessible no-argument
      // constructor. If the class cannot be found or created, heuristic keeps its previous value
      // and the error is shown.
      heuristic = (TestCriterion)Class.forName("RenleNia."+tclist.getSelectedItem().toString()).newInstance();
      // The description replaces any earlier one, and the result area is emptied because its stats
      // came from the previous heuristic object.
      tbheuristic.setText(heuristic.getDescription());
      tbtcresult.setText("");
    }catch(Exception e) {
      showError(e);
      e.printStackTrace();
    }
  }

  /**
   * Creates every widget and dialog, wires each listener to a handler method, and lays out the
   * main window. The dialogs are only configured here; their handlers set size and modality and
   * show them later. Called once, from the constructor.
   */
  private void initComponents()                                                 
  {
    FCopenSys = new javax.swing.JFileChooser();
    errorDialog = new javax.swing.JDialog();
    errorText = new javax.swing.JTextArea();
    jButton5 = new javax.swing.JButton();
    targetDialog = new javax.swing.JDialog();
    fpinitstate = new javax.swing.JTextPane();
    fpexpedit = new javax.swing.JEditorPane();
    jPanel5 = new javax.swing.JPanel();
    jButton6 = new javax.swing.JButton();
    jButton7 = new javax.swing.JButton();
    fpmsg = new javax.swing.JTextField();
    ckinvariant = new javax.swing.JDialog();
    tbinvariant = new javax.swing.JEditorPane();
    jPanel8 = new javax.swing.JPanel();
    jButton9 = new javax.swing.JButton();
    jButton10 = new javax.swing.JButton();
    tbckresult = new javax.swing.JTextField();
    gframe = new javax.swing.JDialog();
    gdesc = new javax.swing.JTextArea();
    jPanel9 = new javax.swing.JPanel();
    jButton12 = new javax.swing.JButton();
    jButton13 = new javax.swing.JButton();
    jPanel14 = new javax.swing.JPanel();
    jButton19 = new javax.swing.JButton();
    jLabel2 = new javax.swing.JLabel();
    tbprof_max = new javax.swing.JTextField();
    jPanel16 = new javax.swing.JPanel();
    saveDotChooser = new javax.swing.JFileChooser();
    tcframe = new javax.swing.JDialog();
    jPanel10 = new javax.swing.JPanel();
    tclist = new javax.swing.JComboBox();
    jLabel1 = new javax.swing.JLabel();
    jButton16 = new javax.swing.JButton();
    jPanel11 = new javax.swing.JPanel();
    jButton17 = new javax.swing.JButton();
    jPanel13 = new javax.swing.JPanel();
    jButton15 = new javax.swing.JButton();
    jButton18 = new javax.swing.JButton();
    jButton14 = new javax.swing.JButton();
    jButton20 = new javax.swing.JButton();
    jPanel12 = new javax.swing.JPanel();
    tbheuristic = new javax.swing.JTextArea();
    tbtcresult = new javax.swing.JTextArea();
    dirchoose = new javax.swing.JFileChooser();
    tcTemplateChooser = new javax.swing.JFileChooser();
    jFileChooserSaveTC = new javax.swing.JFileChooser();
    jToolBar1 = new javax.swing.JToolBar();
    jPanel6 = new javax.swing.JPanel();
    jPanel7 = new javax.swing.JPanel();
    jButton1 = new javax.swing.JButton();
    jButton3 = new javax.swing.JButton();
    jButton4 = new javax.swing.JButton();
    jButton8 = new javax.swing.JButton();
    jButton11 = new javax.swing.JButton();
    jPanel15 = new javax.swing.JPanel();
    jButton2 = new javax.swing.JButton();
    jPanel1 = new javax.swing.JPanel();
    labelState = new javax.swing.JTextPane();
    jPanel4 = new javax.swing.JPanel();
    jSplitPane1 = new javax.swing.JSplitPane();
    jPanel3 = new javax.swing.JPanel();
    jScrollPane2 = new javax.swing.JScrollPane();
    listAction = new javax.swing.JList();
    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    listHistory = new javax.swing.JList();
    jMenuBar1 = new javax.swing.JMenuBar();
    jMenu1 = new javax.swing.JMenu();
    jMenuItemOpen = new javax.swing.JMenuItem();
    jMenuItemClose = new javax.swing.JMenuItem();
    jSeparator1 = new javax.swing.JSeparator();
    jMenuItemQuit = new javax.swing.JMenuItem();
    jMenu2 = new javax.swing.JMenu();
    jMenuItemStats = new javax.swing.JMenuItem();
    jSeparator2 = new javax.swing.JSeparator();
    jMenuItemInvariant = new javax.swing.JMenuItem();
    jMenuItemPath = new javax.swing.JMenuItem();
    jMenu3 = new javax.swing.JMenu();
    jMenuItemChooseTemplate = new javax.swing.JMenuItem();
    jSeparator3 = new javax.swing.JSeparator();
    jMenuItemTestGen = new javax.swing.JMenuItem();
    jMenuItemHistoryTest = new javax.swing.JMenuItem();
    jMenu4 = new javax.swing.JMenu();
    jMenuItemAbout = new javax.swing.JMenuItem();

    // Chooser for the system file passed to load.
    FCopenSys.setDialogTitle("Open system to simule...");

    // Error dialog: message text in the centre and a Close button below; filled and shown by
    // showError.
    errorDialog.setTitle("ERROR !");

    errorText.setMinimumSize(new java.awt.Dimension(300, 200));
    errorDialog.getContentPane().add(errorText, java.awt.BorderLayout.CENTER);

    jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_cancel.png")));
    jButton5.setText("Close");
    jButton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton5ActionPerformed(evt);
      }
    });

    errorDialog.getContentPane().add(jButton5, java.awt.BorderLayout.SOUTH);

    // Path search dialog: the selected history state on top, the expression editor in the middle,
    // and cancel, message field and OK along the bottom; OK runs jButton6ActionPerformed.
    targetDialog.setTitle("Get shortest path to satify a condition");

    fpinitstate.setBackground(java.awt.SystemColor.control);
    fpinitstate.setBorder(new javax.swing.border.TitledBorder("System initial state : "));
    fpinitstate.setEditable(false);
    fpinitstate.setFont(new java.awt.Font("Courier New", 1, 12));
    fpinitstate.setForeground(new java.awt.Color(0, 0, 153));
    targetDialog.getContentPane().add(fpinitstate, java.awt.BorderLayout.NORTH);

    fpexpedit.setBorder(new javax.swing.border.TitledBorder("Boolean expression to satisfy : "));
    fpexpedit.setFont(new java.awt.Font("Courier New", 1, 12));
    fpexpedit.setForeground(new java.awt.Color(102, 0, 102));
    targetDialog.getContentPane().add(fpexpedit, java.awt.BorderLayout.CENTER);

    jPanel5.setLayout(new java.awt.BorderLayout());

    jPanel5.setBackground(java.awt.SystemColor.control);
    jButton6.setBackground(java.awt.SystemColor.control);
    jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_ok.png")));
    jButton6.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton6ActionPerformed(evt);
      }
    });

    jPanel5.add(jButton6, java.awt.BorderLayout.EAST);

    jButton7.setBackground(java.awt.SystemColor.control);
    jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_cancel.png")));
    jButton7.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton7ActionPerformed(evt);
      }
    });

    jPanel5.add(jButton7, java.awt.BorderLayout.WEST);

    fpmsg.setBackground(java.awt.SystemColor.control);
    fpmsg.setEditable(false);
    fpmsg.setForeground(new java.awt.Color(255, 0, 51));
    jPanel5.add(fpmsg, java.awt.BorderLayout.CENTER);

    targetDialog.getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

    // Invariant dialog: expression editor above a result field placed between cancel and OK; OK
    // runs jButton10ActionPerformed.
    ckinvariant.setTitle("Check an invariant property on the system...");

    tbinvariant.setBorder(new javax.swing.border.TitledBorder("Invariant property to check : "));
    tbinvariant.setFont(new java.awt.Font("Courier New", 1, 12));
    tbinvariant.setForeground(new java.awt.Color(0, 0, 153));
    ckinvariant.getContentPane().add(tbinvariant, java.awt.BorderLayout.CENTER);

    jPanel8.setLayout(new java.awt.BorderLayout());

    jPanel8.setBackground(java.awt.SystemColor.control);
    jButton9.setBackground(java.awt.SystemColor.control);
    jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_cancel.png")));
    jButton9.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton9ActionPerformed(evt);
      }
    });

    jPanel8.add(jButton9, java.awt.BorderLayout.WEST);

    jButton10.setBackground(java.awt.SystemColor.control);
    jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_ok.png")));
    jButton10.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton10ActionPerformed(evt);
      }
    });

    jPanel8.add(jButton10, java.awt.BorderLayout.EAST);

    tbckresult.setBackground(java.awt.SystemColor.control);
    tbckresult.setEditable(false);
    tbckresult.setFont(new java.awt.Font("Dialog", 1, 14));
    tbckresult.setForeground(new java.awt.Color(255, 0, 51));
    tbckresult.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jPanel8.add(tbckresult, java.awt.BorderLayout.CENTER);

    ckinvariant.getContentPane().add(jPanel8, java.awt.BorderLayout.SOUTH);

    // Graph dialog: gdesc shows vertex and edge counts, with exports of the full graph (jButton13)
    // and of a depth-limited graph (jButton19) below.
    gframe.setTitle("Exhaustive graph of the system");
    gframe.getContentPane().add(gdesc, java.awt.BorderLayout.CENTER);

    jPanel9.setLayout(new java.awt.BorderLayout());

    jPanel9.setBackground(java.awt.SystemColor.control);
    jButton12.setBackground(java.awt.SystemColor.control);
    jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_ok.png")));
    jButton12.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton12ActionPerformed(evt);
      }
    });

    jPanel9.add(jButton12, java.awt.BorderLayout.EAST);

    jButton13.setBackground(java.awt.SystemColor.control);
    jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/filesave.png")));
    jButton13.setToolTipText("Save to \"dot\" file...");
    jButton13.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton13ActionPerformed(evt);
      }
    });

    jPanel9.add(jButton13, java.awt.BorderLayout.WEST);

    jPanel14.setLayout(new javax.swing.BoxLayout(jPanel14, javax.swing.BoxLayout.X_AXIS));

    jPanel14.setBackground(java.awt.SystemColor.control);
    jButton19.setBackground(java.awt.SystemColor.control);
    jButton19.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/filesaveas.png")));
    jButton19.setToolTipText("Save partial graph...");
    jButton19.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton19ActionPerformed(evt);
      }
    });

    jPanel14.add(jButton19);

    jLabel2.setText("  Depth : ");
    jPanel14.add(jLabel2);

    // Default depth for the partial graph export. It is parsed with Integer.parseInt only when
    // jButton19 is clicked, so text that is not an integer surfaces as an error dialog at that
    // point.
    tbprof_max.setText("2");
    tbprof_max.setMaximumSize(new java.awt.Dimension(50, 19));
    tbprof_max.setMinimumSize(new java.awt.Dimension(50, 19));
    tbprof_max.setPreferredSize(new java.awt.Dimension(50, 19));
    jPanel14.add(tbprof_max);

    jPanel16.setBackground(java.awt.SystemColor.control);
    jPanel14.add(jPanel16);

    jPanel9.add(jPanel14, java.awt.BorderLayout.CENTER);

    gframe.getContentPane().add(jPanel9, java.awt.BorderLayout.SOUTH);

    saveDotChooser.setDialogTitle("Save graph to dot file...");

    // Test objective generator dialog: criterion chooser and run button on top, description and
    // results in the middle, export buttons and Close at the bottom.
    tcframe.setTitle("Test objective generator");

    jPanel10.setLayout(new java.awt.BorderLayout());

    jPanel10.setBackground(java.awt.SystemColor.control);
    tclist.setBackground(java.awt.SystemColor.control);
    // Each entry is turned into a class name by updateHeuristic, so renaming an entry here
    // requires a class of the same name in RenleNia.
    tclist.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AllInstanceOfUseCase", "AllPreconditions", "Robustness", "AllEdgesInLarge", "AllVerticesInLarge" }));
    tclist.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        tclistActionPerformed(evt);
      }
    });
    // An item change reports both the deselected and the newly selected entry, so updateHeuristic
    // can run twice for one choice; each run builds from the current selection, and the last
    // object built is kept.
    tclist.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        tclistItemStateChanged(evt);
      }
    });

    jPanel10.add(tclist, java.awt.BorderLayout.CENTER);

    jLabel1.setBackground(java.awt.SystemColor.control);
    jLabel1.setText("Test criterion heuristic : ");
    jPanel10.add(jLabel1, java.awt.BorderLayout.WEST);

    jButton16.setBackground(java.awt.SystemColor.control);
    jButton16.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_ok.png")));
    jButton16.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton16ActionPerformed(evt);
      }
    });

    jPanel10.add(jButton16, java.awt.BorderLayout.EAST);

    tcframe.getContentPane().add(jPanel10, java.awt.BorderLayout.NORTH);

    jPanel11.setLayout(new java.awt.BorderLayout());

    jPanel11.setBackground(java.awt.SystemColor.control);
    jButton17.setBackground(java.awt.SystemColor.control);
    jButton17.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/button_cancel.png")));
    jButton17.setText("Close");
    jButton17.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton17ActionPerformed(evt);
      }
    });

    jPanel11.add(jButton17, java.awt.BorderLayout.EAST);

    // Export buttons for the generator; the three path and graph exports act on the current
    // heuristic object and jButton20 saves test cases into a chosen directory.
    jPanel13.setLayout(new javax.swing.BoxLayout(jPanel13, javax.swing.BoxLayout.X_AXIS));

    jPanel13.setBackground(java.awt.SystemColor.activeCaptionBorder);
    jPanel13.setBorder(new javax.swing.border.TitledBorder("Export results ... "));
    jButton15.setBackground(java.awt.SystemColor.control);
    jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/run.png")));
    jButton15.setToolTipText("Save covered sub-graph...");
    jButton15.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton15ActionPerformed(evt);
      }
    });

    jPanel13.add(jButton15);

    jButton18.setBackground(java.awt.SystemColor.control);
    jButton18.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/filesaveas.png")));
    jButton18.setToolTipText("Save paths (binary serialize)...");
    jButton18.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton18ActionPerformed(evt);
      }
    });

    jPanel13.add(jButton18);

    jButton14.setBackground(java.awt.SystemColor.control);
    jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/edit.png")));
    jButton14.setToolTipText("Save paths (txt)...");
    jButton14.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton14ActionPerformed(evt);
      }
    });

    jPanel13.add(jButton14);

    jButton20.setBackground(java.awt.SystemColor.control);
    jButton20.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/gear.png")));
    jButton20.setToolTipText("save test cases...");
    jButton20.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton20ActionPerformed(evt);
      }
    });

    jPanel13.add(jButton20);

    jPanel11.add(jPanel13, java.awt.BorderLayout.WEST);

    tcframe.getContentPane().add(jPanel11, java.awt.BorderLayout.SOUTH);

    jPanel12.setLayout(new java.awt.BorderLayout());

    jPanel12.setBackground(java.awt.SystemColor.control);
    tbheuristic.setBackground(java.awt.SystemColor.controlLtHighlight);
    tbheuristic.setEditable(false);
    tbheuristic.setRows(2);
    tbheuristic.setBorder(new javax.swing.border.TitledBorder("Heuristics details : "));
    jPanel12.add(tbheuristic, java.awt.BorderLayout.NORTH);

    tbtcresult.setBackground(java.awt.SystemColor.controlLtHighlight);
    tbtcresult.setEditable(false);
    tbtcresult.setBorder(new javax.swing.border.TitledBorder("Results : "));
    jPanel12.add(tbtcresult, java.awt.BorderLayout.CENTER);

    tcframe.getContentPane().add(jPanel12, java.awt.BorderLayout.CENTER);

    // Directory chooser for jButton20, which hands the chosen path to saveTestCases.
    dirchoose.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);

    // Picks the file passed to setTcTemplateFile; it is opened as a save dialog, so a file name
    // that does not exist yet can be typed.
    tcTemplateChooser.setDialogTitle("Choose test case template file...");

    jFileChooserSaveTC.setDialogTitle("Save History as test case...");
    jFileChooserSaveTC.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
    // Uses the accept-all filter from the open chooser, so every file is listed.
    jFileChooserSaveTC.setFileFilter(FCopenSys.getAcceptAllFileFilter());

    setTitle("UML Use Case Simulator (version 0.2)");
    setBackground(java.awt.SystemColor.control);
    // Closing the window ends the process through exitForm instead of only disposing the frame.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        exitForm(evt);
      }
    });

    // Toolbar: open, statistics, invariant, path search and test generator on the left, quit on
    // the right; the left buttons forward to the matching menu handlers, so both routes share the
    // same loading guard.
    jToolBar1.setBackground(java.awt.SystemColor.control);
    jPanel6.setLayout(new java.awt.BorderLayout());

    jPanel6.setBackground(java.awt.SystemColor.control);
    jPanel7.setBackground(java.awt.SystemColor.control);
    jButton1.setBackground(java.awt.SystemColor.control);
    jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/fileopen.png")));
    jButton1.setToolTipText("Open use case system...");
    jButton1.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton1.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton1.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    jPanel7.add(jButton1);

    jButton3.setBackground(java.awt.SystemColor.control);
    jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/run.png")));
    jButton3.setToolTipText("Compute UCTS stats...");
    jButton3.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton3.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton3.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    jPanel7.add(jButton3);

    jButton4.setBackground(java.awt.SystemColor.control);
    jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/edit.png")));
    jButton4.setToolTipText("Check an invariant...");
    jButton4.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton4.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton4.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton4ActionPerformed(evt);
      }
    });

    jPanel7.add(jButton4);

    jButton8.setBackground(java.awt.SystemColor.control);
    jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/find.png")));
    jButton8.setToolTipText("Search a path in the UCTS...");
    jButton8.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton8.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton8.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton8ActionPerformed(evt);
      }
    });

    jPanel7.add(jButton8);

    jButton11.setBackground(java.awt.SystemColor.control);
    jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/gear.png")));
    jButton11.setToolTipText("Open test objective generator...");
    jButton11.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton11.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton11.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton11.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton11ActionPerformed(evt);
      }
    });

    jPanel7.add(jButton11);

    jPanel6.add(jPanel7, java.awt.BorderLayout.WEST);

    jPanel15.setBackground(java.awt.SystemColor.control);
    jButton2.setBackground(java.awt.SystemColor.control);
    jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/exit.png")));
    jButton2.setToolTipText("Quit");
    jButton2.setMaximumSize(new java.awt.Dimension(32, 32));
    jButton2.setMinimumSize(new java.awt.Dimension(32, 32));
    jButton2.setPreferredSize(new java.awt.Dimension(32, 32));
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }
    });

    jPanel15.add(jButton2);

    jPanel6.add(jPanel15, java.awt.BorderLayout.EAST);

    jToolBar1.add(jPanel6);

    getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

    // Bottom panel showing the knowledge of the selected history entry as text.
    jPanel1.setLayout(new java.awt.BorderLayout());

    jPanel1.setBackground(java.awt.SystemColor.control);
    jPanel1.setBorder(new javax.swing.border.TitledBorder("System internal state : "));
    labelState.setBackground(java.awt.SystemColor.control);
    labelState.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
    labelState.setEditable(false);
    labelState.setFont(new java.awt.Font("Dialog", 1, 12));
    labelState.setForeground(new java.awt.Color(0, 0, 153));
    labelState.setMinimumSize(new java.awt.Dimension(6, 60));
    labelState.setPreferredSize(new java.awt.Dimension(7, 60));
    jPanel1.add(labelState, java.awt.BorderLayout.CENTER);

    getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

    jPanel4.setLayout(new java.awt.BorderLayout());

    jPanel4.setBackground(java.awt.SystemColor.control);
    jPanel4.setMinimumSize(new java.awt.Dimension(600, 400));
    jPanel4.setPreferredSize(new java.awt.Dimension(600, 400));
    jSplitPane1.setBackground(java.awt.SystemColor.control);
    jSplitPane1.setBorder(new javax.swing.border.CompoundBorder(null, new javax.swing.border.LineBorder(java.awt.SystemColor.controlDkShadow)));
    // In a horizontal split the bottom component is placed on the right, so history sits on the
    // left and valid actions on the right, with the divider starting 200 pixels in.
    jSplitPane1.setDividerLocation(200);
    jPanel3.setLayout(new java.awt.BorderLayout());

    jPanel3.setBackground(java.awt.SystemColor.control);
    jScrollPane2.setBackground(java.awt.SystemColor.control);
    jScrollPane2.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)), "Valid actions : "));
    listAction.setBackground(java.awt.SystemColor.controlHighlight);
    // A double click on an action extends the history; see listActionMouseClicked.
    listAction.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        listActionMouseClicked(evt);
      }
    });

    jScrollPane2.setViewportView(listAction);

    jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

    jSplitPane1.setBottomComponent(jPanel3);

    jPanel2.setLayout(new java.awt.BorderLayout());

    jPanel2.setBackground(java.awt.SystemColor.controlHighlight);
    jScrollPane1.setBackground(java.awt.SystemColor.control);
    jScrollPane1.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)), "History : "));
    listHistory.setBackground(java.awt.SystemColor.controlHighlight);
    listHistory.setToolTipText("history");
    // Single selection keeps exactly one current state, the one whose valid actions are listed.
    listHistory.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    listHistory.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
        listHistoryValueChanged(evt);
      }
    });

    jScrollPane1.setViewportView(listHistory);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    jSplitPane1.setLeftComponent(jPanel2);

    jPanel4.add(jSplitPane1, java.awt.BorderLayout.CENTER);

    getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

    // Menu bar with File, UCTS, Testing and Help menus; several items share handlers with the
    // toolbar buttons.
    jMenuBar1.setBackground(java.awt.SystemColor.control);
    jMenu1.setBackground(java.awt.SystemColor.control);
    jMenu1.setText("File");
    jMenu1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenu1ActionPerformed(evt);
      }
    });

    jMenuItemOpen.setBackground(java.awt.SystemColor.control);
    jMenuItemOpen.setText("Open...");
    jMenuItemOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/fileopen.png")));
    jMenuItemOpen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemOpenActionPerformed(evt);
      }
    });

    jMenu1.add(jMenuItemOpen);

    jMenuItemClose.setBackground(java.awt.SystemColor.control);
    jMenuItemClose.setText("Close");
    jMenuItemClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/stop.png")));
    jMenu1.add(jMenuItemClose);

    jSeparator1.setBackground(java.awt.SystemColor.control);
    jMenu1.add(jSeparator1);

    jMenuItemQuit.setBackground(java.awt.SystemColor.control);
    jMenuItemQuit.setText("Quit");
    jMenuItemQuit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/exit.png")));
    jMenuItemQuit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemQuitActionPerformed(evt);
      }
    });

    jMenu1.add(jMenuItemQuit);

    jMenuBar1.add(jMenu1);

    jMenu2.setBackground(java.awt.SystemColor.control);
    jMenu2.setText("UCTS");
    jMenuItemStats.setBackground(java.awt.SystemColor.control);
    jMenuItemStats.setText("Statistics...");
    jMenuItemStats.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/run.png")));
    jMenuItemStats.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemStatsActionPerformed(evt);
      }
    });

    jMenu2.add(jMenuItemStats);

    jSeparator2.setBackground(java.awt.SystemColor.control);
    jMenu2.add(jSeparator2);

    jMenuItemInvariant.setBackground(java.awt.SystemColor.control);
    jMenuItemInvariant.setText("Check invariant...");
    jMenuItemInvariant.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/edit.png")));
    jMenuItemInvariant.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemInvariantActionPerformed(evt);
      }
    });

    jMenu2.add(jMenuItemInvariant);

    jMenuItemPath.setBackground(java.awt.SystemColor.control);
    jMenuItemPath.setText("Search path...");
    jMenuItemPath.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/find.png")));
    jMenuItemPath.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemPathActionPerformed(evt);
      }
    });

    jMenu2.add(jMenuItemPath);

    jMenuBar1.add(jMenu2);

    jMenu3.setBackground(java.awt.SystemColor.control);
    jMenu3.setText("Testing");
    jMenu3.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
    jMenuItemChooseTemplate.setText("Test cases template...");
    jMenuItemChooseTemplate.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemChooseTemplateActionPerformed(evt);
      }
    });

    jMenu3.add(jMenuItemChooseTemplate);

    jMenu3.add(jSeparator3);

    jMenuItemTestGen.setBackground(java.awt.SystemColor.control);
    jMenuItemTestGen.setText("Test objective generator...");
    jMenuItemTestGen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/gear.png")));
    jMenuItemTestGen.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemTestGenActionPerformed(evt);
      }
    });

    jMenu3.add(jMenuItemTestGen);

    jMenuItemHistoryTest.setText("Save History as test case...");
    jMenuItemHistoryTest.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jMenuItemHistoryTestActionPerformed(evt);
      }
    });

    jMenu3.add(jMenuItemHistoryTest);

    jMenuBar1.add(jMenu3);

    jMenu4.setBackground(java.awt.SystemColor.control);
    jMenu4.setText("Help");
    jMenu4.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
    jMenuItemAbout.setText("About...");
    jMenuItemAbout.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/help.png")));
    jMenu4.add(jMenuItemAbout);

    jMenuBar1.add(jMenu4);

    setJMenuBar(jMenuBar1);

    // pack sizes the main window from the 600 by 400 preferred size of the centre panel plus the
    // toolbar and the state panel.
    pack();
  }                     

  /**
   * Saves the whole history except index 0 as a test case. Items are pushed in history order, so
   * the bottom of the stack is the first step and the top is the last. The full list is used, not
   * only the entries up to the selection: with history [init, a, b] and init selected, a and then
   * b are still saved.
   */
  private void jMenuItemHistoryTestActionPerformed(ActionEvent evt)
  {
    // Before a successful load there is no history to save.
    if(loading) return;
    Stack s = new Stack();
    for(int i=1;i<(history.size());i++) s.add(history.get(i));

    if(jFileChooserSaveTC.showSaveDialog(this) == jFileChooserSaveTC.APPROVE_OPTION) {
      UCSystem.getInstance().saveTestCase(s,jFileChooserSaveTC.getSelectedFile().getAbsolutePath());
    }
  }


  /**
   * Not guarded by loading, unlike the other Testing actions; the chosen path is stored on the
   * system object through setTcTemplateFile.
   */
  private void jMenuItemChooseTemplateActionPerformed(ActionEvent evt)
  {
    if(tcTemplateChooser.showSaveDialog(this) == tcTemplateChooser.APPROVE_OPTION) {
      UCSystem.getInstance().setTcTemplateFile(tcTemplateChooser.getSelectedFile().getAbsolutePath());
    }
  }

  /**
   * Quit ends the process at once, with no prompt and nothing saved.
   */
  private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
  {
    System.exit(0);
  }

  /**
   * Toolbar buttons 11, 8, 4, 3 and 1 only forward to their menu handlers.
   */
  private void jButton11ActionPerformed(java.awt.event.ActionEvent evt)
  {
    jMenuItemTestGenActionPerformed(evt);
  }

  private void jButton8ActionPerformed(java.awt.event.ActionEvent evt)
  {
    jMenuItemPathActionPerformed(evt);
  }

  private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)
  {
    jMenuItemInvariantActionPerformed(evt);
  }

  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)
  {
    jMenuItemStatsActionPerformed(evt);
  }

  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
  {
    jMenuItemOpenActionPerformed(evt);
  }

  /**
   * On first use, builds a heuristic from the combo's default entry, which is the first in its
   * list, then shows the modal generator dialog; show returns only after jButton17 hides it.
   */
  private void jMenuItemTestGenActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(!loading) {
      if(heuristic==null)updateHeuristic();
      tcframe.setModal(true);
      tcframe.setSize(550,300);
      tcframe.setLocationRelativeTo(this);
      tcframe.show();
    }
  }

  /**
   * Builds the exhaustive state graph every time the dialog opens, before showing it. The text
   * shows the two counts on separate lines, for example "#VERTEX = 12" and "#EDGES = 30".
   */
  private void jMenuItemStatsActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(!loading) {
      gframe.setModal(true);
      gframe.setSize(300,150);
      gframe.setLocationRelativeTo(this);
      Graph g = UCSystem.getInstance().buildGraph();
      gdesc.setText("Exhaustive state graph of the system : \n  #VERTEX = "+g.cardVertices()+"\n  #EDGES = "+g.cardEdges());
      gframe.show();
    }
  }

  /**
   * Only opens the dialog; the check runs when OK calls jButton10ActionPerformed, and the previous
   * result text is kept until then.
   */
  private void jMenuItemInvariantActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(!loading) {
      ckinvariant.setModal(true);
      ckinvariant.setSize(300,150);
      ckinvariant.setLocationRelativeTo(this);
      ckinvariant.show();
    }
  }

  /**
   * The search starts from the selected history entry rather than the latest one, so that entry's
   * knowledge is shown as the start state; the message line is cleared of any earlier failed
   * search.
   */
  private void jMenuItemPathActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(!loading) {
      HistoryItem it=(HistoryItem)listHistory.getSelectedValue();
      fpinitstate.setText(it.getKnowledge().toString());
      fpmsg.setText("");

      targetDialog.setModal(true);
      targetDialog.setLocationRelativeTo(this);
      targetDialog.setSize(350,250);
      targetDialog.show();
    }
  }

  private void jMenuItemQuitActionPerformed(java.awt.event.ActionEvent evt)
  {
    System.exit(0);
  }

  /**
   * A cancelled chooser leaves the current system and history untouched.
   */
  private void jMenuItemOpenActionPerformed(java.awt.event.ActionEvent evt)
  {
    if (FCopenSys.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      System.out.println("loading : "+FCopenSys.getSelectedFile().getAbsolutePath());
      load(FCopenSys.getSelectedFile().getAbsolutePath());
    }
  }

  private void jMenu1ActionPerformed(java.awt.event.ActionEvent evt)
  {
  }

  /**
   * Empty; the combo's reaction to a new choice is in tclistItemStateChanged.
   */
  private void tclistActionPerformed(java.awt.event.ActionEvent evt)
  {
  }

  /**
   * Writes the heuristic's test cases into the chosen directory; any exception from saveTestCases
   * is shown in the error dialog.
   */
  private void jButton20ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(dirchoose.showSaveDialog(this) == dirchoose.APPROVE_OPTION) {
      try {
        heuristic.saveTestCases(dirchoose.getSelectedFile().getAbsolutePath());
      }catch(Exception e) {
        showError(e);
        e.printStackTrace();
      }
    }

  }

  /**
   * Builds a graph limited to the depth typed in tbprof_max and writes it in dot form. A
   * non-numeric depth throws NumberFormatException before any graph is built, and it is shown like
   * any other error.
   */
  private void jButton19ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(saveDotChooser.showSaveDialog(this) == saveDotChooser.APPROVE_OPTION) {
      try {
        UCSystem.getInstance().buildGraph(Integer.parseInt(tbprof_max.getText())).saveToDotFile(saveDotChooser.getSelectedFile().getAbsolutePath());
      }catch(Exception e) {
        showError(e);
        e.printStackTrace();
      }
    }

  }

  /**
   * Writes the value returned by getPaths with Java object serialization into the chosen file. The
   * finally block closes the stream even when writeObject throws, and the error is then shown;
   * every object reachable from that value must be Serializable, or writeObject throws
   * NotSerializableException.
   */
  private void jButton18ActionPerformed(java.awt.event.ActionEvent evt)
  {
    // These two checks make the click do nothing, with no message, before a criterion exists and
    // while it reports no partial graph.
    if(heuristic!=null) {
      if(heuristic.getPartialGraph() != null) {
        // Reuses the dot chooser, so the dialog opens in the folder last used by any of the
        // exports that share it.
        if(saveDotChooser.showSaveDialog(this) == saveDotChooser.APPROVE_OPTION) {
          System.out.println("saving : "+saveDotChooser.getSelectedFile().getAbsolutePath());
          try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saveDotChooser.getSelectedFile().getAbsolutePath()));
            try {
              out.writeObject(heuristic.getPaths());
            } finally {
              out.close();
            }
          }catch(Exception e) {
            showError(e);
            e.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * Same guards as the binary export; writes the paths as text through saveToTextFile.
   */
  private void jButton14ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(heuristic!=null) {
      if(heuristic.getPartialGraph()!=null) {
        if(saveDotChooser.showSaveDialog(this) == saveDotChooser.APPROVE_OPTION) {
          System.out.println("saving : "+saveDotChooser.getSelectedFile().getAbsolutePath());
          try {
            heuristic.saveToTextFile(saveDotChooser.getSelectedFile().getAbsolutePath());
          }catch(Exception e) {
            showError(e);
            e.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * Same guards again; writes the covered sub-graph in dot form through the heuristic's own
   * saveToDotFile.
   */
  private void jButton15ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(heuristic!=null) {
      if(heuristic.getPartialGraph()!=null) {
        if(saveDotChooser.showSaveDialog(this) == saveDotChooser.APPROVE_OPTION) {
          System.out.println("saving : "+saveDotChooser.getSelectedFile().getAbsolutePath());
          try {
            heuristic.saveToDotFile(saveDotChooser.getSelectedFile().getAbsolutePath());
          }catch(Exception e) {
            showError(e);
            e.printStackTrace();
          }
        }
      }
    }

  }

  /**
   * Runs the selected criterion over a freshly built exhaustive graph, starting from the vertex
   * for the initial knowledge rather than the selected history entry, then shows the stats it
   * reports.
   */
  private void jButton16ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(!loading) {
      Graph g = UCSystem.getInstance().buildGraph();
      heuristic.process(g.getVertex(UCSystem.getInstance().getInitKnowledge()),g);
      tbtcresult.setText(heuristic.getStats());
    }
  }

  /**
   * Any change of criterion replaces the heuristic object, so the export buttons then act on the
   * new object and no longer on the previous run.
   */
  private void tclistItemStateChanged(java.awt.event.ItemEvent evt)
  {
    updateHeuristic();
  }

  /**
   * Hiding the modal dialog lets its show call in jMenuItemTestGenActionPerformed return.
   */
  private void jButton17ActionPerformed(java.awt.event.ActionEvent evt)
  {
    tcframe.hide();
  }

  /**
   * Writes the full exhaustive graph in dot form, rebuilding it here instead of reusing the one
   * counted by the statistics dialog.
   */
  private void jButton13ActionPerformed(java.awt.event.ActionEvent evt)
  {
    if(saveDotChooser.showSaveDialog(this) == saveDotChooser.APPROVE_OPTION) {
      System.out.println("saving : "+saveDotChooser.getSelectedFile().getAbsolutePath());
      try {
        UCSystem.getInstance().buildGraph().saveToDotFile(saveDotChooser.getSelectedFile().getAbsolutePath());
      }catch(Exception e) {
        showError(e);
        e.printStackTrace();
      }
    }
  }

  private void jButton12ActionPerformed(java.awt.event.ActionEvent evt)
  {
    gframe.hide();
  }

  /**
   * Parses the typed text into an expression and counts failing states with verifyInvariant; any
   * count above zero is reported as failures and anything else as OK. Example: a result of 3 shows
   * "3 FAILURE(S)". A parse or check error goes to the error dialog and leaves the previous result
   * text in place.
   */
  private void jButton10ActionPerformed(java.awt.event.ActionEvent evt)
  {
    ASTBoolExpression exp = null;
    UCSystem sys = UCSystem.getInstance();
    try {
      exp = sys.getExpression(tbinvariant.getText());
      int res = sys.verifyInvariant(exp);
      if(res>0) tbckresult.setText(res+" FAILURE(S)");
      else tbckresult.setText("INVARIANT OK");
    }catch(Exception e) {
      showError(e);
      e.printStackTrace();
    }
 }

  private void jButton9ActionPerformed(java.awt.event.ActionEvent evt)
  {
    ckinvariant.hide();
  }

  /**
   * Finds the shortest path from the selected history entry's knowledge to a state satisfying the
   * typed expression, then splices that path into the history after the selected entry.
   */
  private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)
  {
    ASTBoolExpression exp = null;
    UCSystem sys = UCSystem.getInstance();
    HistoryItem it = (HistoryItem)listHistory.getSelectedValue();
    try {
      exp = sys.getExpression(fpexpedit.getText());
      Stack s = sys.findShortestPath(it.getKnowledge(),exp);
      // With no path, the message is shown, the dialog stays open for another expression and the
      // history is untouched.
      if(s==null) {
        fpmsg.setText("Unable to satisfy expression");
        return;
      }
      // removeRange takes inclusive bounds and rejects a start past the end, so it runs only when
      // entries follow the selection. Example: with 5 entries and index 1 selected, indices 2 to 4
      // are removed, leaving 2.
      if(listHistory.getSelectedIndex()!=(history.size()-1)) {
        history.removeRange(listHistory.getSelectedIndex()+1,history.size()-1);
      }
      // Stack elements are appended from index 0 up, bottom first, so the top of the stack becomes
      // the last entry added.
      for(int i=0;i<s.size();i++) {
        history.addElement(s.get(i));
      }
      // Selecting the last appended step fires listHistoryValueChanged, which shows its state and
      // rebuilds the valid actions. Nothing else in this method refreshes them. An empty path means
      // the selected state already satisfies the expression, and it stays selected.
      if(!s.isEmpty()) listHistory.setSelectedValue(s.peek(),true);
      // Hidden only on success, so after a parse error or a failed search the typed expression is
      // still there to edit.
      targetDialog.hide();
    }catch(Exception e) {
      showError(e);
      e.printStackTrace();
    }
  }

  private void jButton7ActionPerformed(java.awt.event.ActionEvent evt)
  {
    targetDialog.hide();
  }

  private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)
  {
    errorDialog.hide();
  }

  /**
   * Makes the selected entry the current state by showing its knowledge and rebuilding the valid
   * actions from it. getValueIsAdjusting is not checked, so dragging across entries recomputes for
   * each entry passed.
   */
  private void listHistoryValueChanged(javax.swing.event.ListSelectionEvent evt)
  {
    if(!loading) {
      HistoryItem it=(HistoryItem)listHistory.getSelectedValue();
      labelState.setText(it.getKnowledge().toString());
      setCurrentKnowledge(it.getKnowledge());
    }
  }

  final void listActionMouseClicked(java.awt.event.MouseEvent evt)
  {
    // Only a double click on an existing action acts; a single click just selects it.
    if(evt.getClickCount()==2 && listAction.getSelectedValue()!=null) {
      HistoryItem it=(HistoryItem)listAction.getSelectedValue();
      // drop the history entries after the selected one
      if(listHistory.getSelectedIndex()!=(history.size()-1)) {
        history.removeRange(listHistory.getSelectedIndex()+1,history.size()-1);
      }
      // The appended item came from the actions listed for the selected entry's knowledge, so each
      // manual step follows from the state before it.
      history.addElement(it);

      // Selecting the new last entry fires listHistoryValueChanged, which shows its state and
      // lists the actions valid from it. Example: history [init, a, b, c] with a selected and
      // action d double-clicked becomes [init, a, d] with index 2 selected.
      listHistory.setSelectedIndex(history.size()-1);
    }
  }

  /**
   * Called from the window close box; ends the process.
   */
  final void exitForm(java.awt.event.WindowEvent evt)
  {
    System.exit(0);
  }

  /**
   * Shows an empty window and ignores the arguments; nothing is loaded until the user opens a
   * system file.
   */
  public static void main(String[] args)
  {
    (new MainFrame()).show();
  }

  private javax.swing.JButton jButton2;
  private javax.swing.JPanel jPanel16;
  private javax.swing.JTextArea tbtcresult;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JButton jButton19;
  private javax.swing.JButton jButton14;
  private javax.swing.JTextArea gdesc;
  private javax.swing.JEditorPane fpexpedit;
  private javax.swing.JButton jButton7;
  /**
   * Shows the transitions model; a double click on an entry extends the history.
   */
  private javax.swing.JList listAction;
  private javax.swing.JMenuItem jMenuItemAbout;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JButton jButton8;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JDialog gframe;
  private javax.swing.JButton jButton12;
  private javax.swing.JDialog tcframe;
  private javax.swing.JButton jButton3;
  private javax.swing.JMenuItem jMenuItemStats;
  private javax.swing.JMenu jMenu4;
  private javax.swing.JButton jButton9;
  private javax.swing.JFileChooser jFileChooserSaveTC;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JButton jButton10;
  private javax.swing.JMenuItem jMenuItemInvariant;
  private javax.swing.JMenu jMenu3;
  private javax.swing.JMenuItem jMenuItemTestGen;
  private javax.swing.JMenuItem jMenuItemQuit;
  private javax.swing.JButton jButton16;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JTextArea errorText;
  private javax.swing.JFileChooser dirchoose;
  private javax.swing.JMenuItem jMenuItemHistoryTest;
  private javax.swing.JPanel jPanel1;
  /**
   * Depth for the partial graph export, read only when jButton19 is clicked.
   */
  private javax.swing.JTextField tbprof_max;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JButton jButton15;
  private javax.swing.JMenuItem jMenuItemOpen;
  private javax.swing.JMenuItem jMenuItemClose;
  private javax.swing.JPanel jPanel14;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JComboBox tclist;
  private javax.swing.JSeparator jSeparator3;
  private javax.swing.JMenuItem jMenuItemChooseTemplate;
  /**
   * Shared by five export handlers: the full and partial dot graphs and the three heuristic
   * exports.
   */
  private javax.swing.JFileChooser saveDotChooser;
  private javax.swing.JTextPane labelState;
  private javax.swing.JFileChooser tcTemplateChooser;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JTextField tbckresult;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JButton jButton20;
  private javax.swing.JMenu jMenu2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JDialog targetDialog;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JSplitPane jSplitPane1;
  private javax.swing.JButton jButton1;
  private javax.swing.JFileChooser FCopenSys;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JButton jButton11;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JButton jButton18;
  private javax.swing.JTextArea tbheuristic;
  private javax.swing.JTextPane fpinitstate;
  private javax.swing.JToolBar jToolBar1;
  private javax.swing.JButton jButton6;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JButton jButton5;
  private javax.swing.JMenuItem jMenuItemPath;
  private javax.swing.JEditorPane tbinvariant;
  private javax.swing.JButton jButton13;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JButton jButton4;
  private javax.swing.JDialog errorDialog;
  private javax.swing.JButton jButton17;
  /**
   * Shows the history model; its selection sets the current state for the action list, path search
   * and the state panel.
   */
  private javax.swing.JList listHistory;
  private javax.swing.JPanel jPanel15;
  private javax.swing.JDialog ckinvariant;
  private javax.swing.JPanel jPanel9;
  private javax.swing.JTextField fpmsg;
  private javax.swing.JMenuBar jMenuBar1;
}
