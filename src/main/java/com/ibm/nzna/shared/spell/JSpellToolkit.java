package com.ibm.nzna.shared.spell;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Run the Spell utility process, either with dialogs on a TextArea or
 * without any of the windows through the raw check calls.
 * Can be used as a dictionary or supplied with the programtic API
 */
public class JSpellToolkit implements JSpellChecker,  JSpellMessageInt, JSpellProgressInt {
  /**  Spell Index */
  private SpellIndex x;
  /**  Used for the searched for word, and the "rated" suggestions */
  private String [] suggestions;
  /**  Words to be ignored */
  private Hashtable ignoreWords;
  /**  Words to be recognized */
  private Hashtable validWords;
  /**  Owner of the TextArea (Used for error box owner */
  private Container f;
  /**
   * Handler of the error box, and, if a progress box needs to be shown,
   * handler of the progress box (Used when we abort)
   */
  private Runnable eh, ruProg;
  /**  Threads of the error box and the progress box */
  private Thread th=null, thProg;
  /**  The TextArea we are checking */
  private TextArea userTextArea;
  /**  Should we ignore uppercase words in the text? */
  private boolean ignoreUpper;
  /**  TextInfo for the text we are working with */
  private TextInfo textInfo;
  /**  Should we stop processing of the Thread? */
  private boolean stopped;
  /**  Show a progress dialog, number of words done? */
  private boolean showProgress;
  /**
   * Counter and threshold used to figure out when
   * to update the progress status
   */
  private int progressFreq, progressCounter;
  /**  Top Left corner of the progress status box */
  private int progxPos, progyPos;
  /**  Top Left corner of the error dialog box */
  private int errxPos, erryPos;
  /**  Next word to check */
  private WordBundle checkWord;
  /**  Reused each time we check */
  private String nextWord, nextWordUpper;
  /**  Our Instance */
  private static JSpellToolkit instance = null;

  /**  OBVIOSULY our constructor */
  public JSpellToolkit(){
    x = new SpellIndex();                //call the constructor for the index
    ignoreWords = new Hashtable();       //words the user chose to skip
    validWords = new Hashtable();        //make up some valid words that are not
                                        //already in the dict.
      addFrequentWords();               //frequent words are accepted without an index search
    setProgress(true);                  //Show a progress dialog
    setIgnoreUpperCase(true);           //Ignore upper case
    ruProg = null;                      //No progress dialog yet
    progressCounter = 0;                //How many words we skipped since last update?
    // With 25, cleanCheck() moves the bar every 27 words, since the counter is compared before it
    // is incremented.
    progressFreq = 25;                  //Words to skip between progress updates
      // getInstance() returns the most recently built toolkit, or null before the first.
      instance = this;
  } //end constructor


  public final boolean isToolkitReady() {
    return x.isIndexReady();
  } //end is toolkit ready()

  /**  Where to show errors box? */
  public final void setErrPos(Point p){
    errxPos = p.x;
    erryPos = p.y;
  } //end setErrPos

  /**  Add a learned word to the index */
  public final void addLearned(String word){
    // The key comes from j_util.soundex, as for the lookups in rawCheck() and cleanCheck(). The
    // word is stored as given, while lookups use the upper-case form.
    x.add(word,j_util.soundex(word),x.root);
  } //end addLearned

  /**  Add a word to the completly ignored words */
  public final void addIgnore(String word){
    // Matches only this exact spelling, since lookups compare the word as it appears in the text,
    // not its upper-case form. The stored value is unused.
    ignoreWords.put(word,"");
  } //end addIgnore(String word)

  /**  Set position of Progress Dialog Box */
  public final void setProgPos(Point p){
    progxPos = p.x;
    progyPos = p.y;
  } //end setProgPos

  /** Set this value to stop processing of the thread */
  public final void setStopped(boolean stopValue){
    // The check loops test this once per word, so a stop takes effect before the next word is
    // read.
    stopped =  stopValue;
  } //end setStopped

  /**  Show a progress dialog */
  public final void setProgress(boolean progValue){
    // Read by check() and cleanCheck(); rawCheck() never shows progress.
    showProgress = progValue;
  }  //end setProgress

  /**  Get the boolean value of the progress, for use for internal processing */
  public final boolean getShowProgValue(){
    return showProgress;
  }  //end getShowProgValue()

  /**  Ignore upper case */
  public final void setIgnoreUpperCase(boolean ignoreValue){
    ignoreUpper = ignoreValue;
  }  //end setIgnoreUpperCase

  /**  Build the dictionary */
  public final void buildIndex(){
    buildIndex("dict.txt");
  }

  /**  Build the dictionary */
  public final void buildIndex(String dictFile){
    x.build(dictFile);
  }  //end buildIndex

  /**
   * Prepare the given text for checking with rawCheck().
   * This doesn't print error message dialog boxes
   */
  public final void initRawCheck(String data){
    // Clears a stop left over from an earlier check, which showErrorDialog() always sets.
    setStopped(false);                        //let the processing continue
    textInfo = new TextInfo(data);   //Set up Textinfo for the text
    textInfo.setIgnore(ignoreUpper);          //Ignore or not based on user option
    // Ten slots, matching the clearing loop in rawCheck().
    suggestions = new String[10];                      //Words that sound alike
  }

  /**  Check words in the given textarea */
  public final void check(TextArea ta){
    setStopped(false);                        //let the processing continue
    textInfo = new TextInfo(ta.getText());   //Set up Textinfo for the text
    textInfo.setIgnore(ignoreUpper);          //Ignore or not based on user option
    userTextArea = ta;                        //set local pointer to the textarea
    // f must be set before any dialog is built, since every dialog uses it as owner.
    initContainer();                          //find the parent container
    if(showProgress){                         //we do have a progress box to show
      // The progress dialog gets its own thread so it can show while cleanCheck() runs on the
      // caller's thread. If no Frame was found, f is null and the cast passes null as owner.
      ruProg = new JSpellProgress((Frame)f,"Checking",100,progxPos,progyPos,this); //Progress dialog
      thProg = new Thread(ruProg);    //Progress Box
      thProg.start();                 //start the thread
    } //end if
    suggestions = new String[10];                      //Words that sound alike
    cleanCheck();
  }

    /**
     * Check words in the given text, and return the information regarding the
     * next error encountered. Returns null when done.
     * This doesn't print error message dialog boxes
     */
     public final JSpellErrorInfo rawCheck() {
       // initRawCheck() or check() must run first, since textInfo and suggestions stay null until
       // one of them does.
       int z;

       try{ //unexpected end of textarea to parse
           // Returns at the first word the search does not find, and the next call carries on from
           // the parser's position after it. Returns null once no words remain or setStopped(true)
           // has been called.
           while(textInfo.isWordsToCheck() && !stopped) { //still have words to check
              checkWord = textInfo.getNextWord(); //next word from parser
              nextWord = checkWord.getWord();    //the word we want to search
              // A word is skipped if it is empty or is an exact, case-sensitive key in ignoreWords
              // or validWords. Only words that pass are searched, and then under their upper-case
              // form.
              if (!nextWord.equals("") &&
                 !ignoreWords.containsKey(nextWord) &&
                 !validWords.containsKey(nextWord)){ //Do we want to ignore the word?
                    nextWordUpper = checkWord.getUpperWord(); //I know we are working with a valid word
                   // The same suggestions array is handed out with every reported error and wiped
                   // here before the next search, so a caller must read it before asking for the
                   // next word.
                   for(z=0; z<10;suggestions[z++]=null); //clear previous suggestions
                   if(!x.search(j_util.soundex(nextWordUpper),nextWordUpper,suggestions)) { //Word Not Found!
                      return new JSpellErrorInfo(checkWord,suggestions,textInfo);  //Give the information
                   } // end if x.search
               } // end if
             } //end while textInfo
          } // end try
          catch(IOException ioe){
            System.out.println(ioe);
            ioe.printStackTrace();
            // An IOException from the parser prints the error and ends the check with null.
            return null;
          } //end catch(IOException ioe)
       return null;
     } //end rawCheck()

  /**  Step Through the Textarea and get each word */
  private final void cleanCheck(){
    int z;

    try{ //unexpected end of textarea to parse
        while(textInfo.isWordsToCheck() && !stopped) { //still have words to check
           checkWord = textInfo.getNextWord(); //next word from parser
           nextWord = checkWord.getWord();    //the word we want to search
           if (!nextWord.equals("") &&
              !ignoreWords.containsKey(nextWord) &&
              !validWords.containsKey(nextWord)){ //Do we want to ignore the word?
                 nextWordUpper = checkWord.getUpperWord(); //I know we are working with a valid word
                for(z=0; z<10;suggestions[z++]=null); //clear previous suggestions
                if(!x.search(j_util.soundex(nextWordUpper),nextWordUpper,suggestions)) { //Word Not Found!
                   // The check loop ends here. The error dialog runs on its own thread, and the
                   // remaining words are processed only when resumeChecking() calls cleanCheck()
                   // again from the current parser position.
                   eh = new JSpellError((Frame)f,userTextArea, checkWord, suggestions, textInfo, errxPos, erryPos, this); //Show the error
                   th = new Thread(eh); //Error limb
                   th.start();              //start thread..and the processing thread of this class stops unless
                   return;                  // we call ResumeChecking()
                } // end if x.search
              } // end if
              if(showProgress){       //Show progress if we have to
                 // The counter is compared before it is incremented, so with a frequency of 25 the
                 // bar is updated on every 27th parsed word. Empty and ignored words count too,
                 // since this block sits outside the search test.
                 if(progressCounter++ > progressFreq) { //Update the progress
                    ((JSpellProgress)ruProg).setProgress((int)(textInfo.getCurPos()*100.0/textInfo.getTextLength()));
                    progressCounter = 0;      //reset the counter
                 } //end if
              } //end if showProgress
          } //end while textInfo
        } // end try
        catch(IOException ioe){
          System.out.println(ioe);
          ioe.printStackTrace();
          // A parser IOException is reported in a warning box, which also ends the check.
          showErrorDialog("Warning","ERROR: "+ioe);
          return;
        } //end catch(IOException ioe)
      // Sets the bar to full whether the loop ran out of words or was stopped.
      if(getShowProgValue()) ((JSpellProgress)ruProg).setProgress(100);  //100% here!
      if(stopped){
        showErrorDialog("Notice","Spell Check Aborted");
        return;
      }
      else
        showErrorDialog("Notice","Spelling Check Complete");
     } //end cleanCheck()

     /**  Kill the x box from here */
     public final void killErrorDialog(Dialog x){
       // Closes the given dialog and returns focus to the enclosing Frame found by check(), if
       // one was found.
       x.dispose();
       if (f!=null) f.requestFocus(); //return to the frame
     } //end killErrorDialog(Dialog x)

     /**  Show a message box and stop processing */
     private final void showErrorDialog(String w, String m){
         Runnable jsm = new JSpellMessage(w,m,(Frame)f,this); //message box
         Thread th = new Thread(jsm); //Message limb
         th.start();              //start thread for the message box
         // Setting stopped makes a running check loop exit at its next test, so every message box
         // also ends the current check. check() and initRawCheck() reset it.
         stopped = true;
         if(getShowProgValue()){      //User wants to see a progress thingy
            // Nulling thProg makes a second call skip the interrupt and the dispose.
            if (thProg!=null){        //make sure we don't get invalid state exception errors
                thProg.interrupt();  //Stop thread for Progress Dialog
                thProg = null;
               ((JSpellProgress)ruProg).dispose();
            }
         }
      } //end showErrorDialog

     /**  Resume checking from the position of the cursor */
     public final void resumeChecking(){
       ((JSpellError)eh).dispose();      //Destroy Error Box
       // Copies edits made through replaceSingle() or replaceAll() back into the TextArea, then
       // puts the caret at the parser's current position.
       userTextArea.setText(textInfo.getTextString()); //Put up the Modified text
       userTextArea.select(textInfo.getCurPos(),textInfo.getCurPos()); //put the cursor back to last place
       if (f!=null) f.requestFocus();
       try {
          // Ends the error dialog's thread before checking continues on this thread.
          th.interrupt(); //Stop thread for user Interface Handling...
          th = null;
       }
       catch (Exception ie) {
         ie.printStackTrace();
         System.out.println("Trying to Stop Thread: "+ie);
       }
       try{
        // cleanCheck() runs on the caller's thread. Any unchecked exception becomes a warning box,
        // which also sets stopped.
        cleanCheck();
       } //end try
       catch(Exception e){
         showErrorDialog("Warning","ERROR: "+e);
       } //end catch(Exception e)
    }

     /**  Replace a single occurence of the error */
     public final void replaceSingle(String orig, String repl) {
       // Rebuilds the text as the prefix up to the current position, then repl, then everything
       // after orig. Example: "teh cat" at position 0, "teh" to "the", gives "the cat". If the
       // current position plus orig's length passes the end of the text, substring throws
       // StringIndexOutOfBoundsException.
       StringBuffer newText = new StringBuffer(textInfo.getTextString().substring(0,textInfo.getCurPos()));
       newText.append(repl);
       newText.append(textInfo.getTextString().substring(textInfo.getCurPos() + orig.length()));
       textInfo.setText(newText);
    } //end replaceSingle

     /**  Replace all with the suggested words */
     public final void replaceAll(String orig, String repl) {
        // The occurrence at the current position is replaced without checking that orig really
        // starts there; only later ones are found by search.
        int lastpos=textInfo.getCurPos();
       StringBuffer newText = new StringBuffer(textInfo.getTextString().substring(0,lastpos));
       newText.append(repl);
       // Each later match is searched in the unmodified text, so all offsets are those of the
       // original string even while newText grows. Searching from lastpos+1 keeps x at 1 or more,
       // so the loop ends only when indexOf returns -1. Example: "teh a teh" at position 0, orig
       // "teh", repl "the": the loop finds 6, appends " a " and "the", then finds nothing and
       // appends the empty tail, giving "the a the".
       for(int x=textInfo.getTextString().indexOf(orig,lastpos+1);x>0;
          x=textInfo.getTextString().indexOf(orig,lastpos+1)) { //find each later occurrence
          newText.append(textInfo.getTextString().substring(lastpos+orig.length(),x));
          newText.append(repl);
          lastpos=x;
       } //end for
       newText.append(textInfo.getTextString().substring(lastpos+orig.length()));
       textInfo.setText(newText);
    } //end replaceAll


     /**  Find the enclosing frame */
     private final void initContainer(){
       // Walks up the parents to the first one that is a Frame. If there is none, f stays null,
       // the casts hand null to the dialogs, and killErrorDialog() and resumeChecking() cannot
       // return focus.
       f = userTextArea.getParent(); //OK, we'll PLAY your game
       while (f!=null && !(f instanceof Frame))
         f = f.getParent(); //scale the container tree
       if (f==null){
         System.out.println("No Frame Container parent could be found.");
         return;
       } //end if
     } //end initContainer

  /**
   * Add some frequently used words so they are accepted
   * without searching the index
   */
  private final void addFrequentWords(){
    // Keys are case-sensitive and compared with the word as written, so lower-case entries accept
    // only lower-case text, and "Inc", "International", "London" and "Lord" accept only that exact
    // spelling. Other case variants still go to the index search. A repeated key just overwrites
    // the earlier entry.
    validWords.put("able","");
    validWords.put("about","");
    validWords.put("above","");
    validWords.put("according","");
    validWords.put("across","");
    validWords.put("act","");
    validWords.put("added","");
    validWords.put("after","");
    validWords.put("again","");
    validWords.put("against","");
    validWords.put("age","");
    validWords.put("agency","");
    validWords.put("ago","");
    validWords.put("agreed","");
    validWords.put("agreement","");
    validWords.put("air","");
    validWords.put("all","");
    validWords.put("almost","");
    validWords.put("alone","");
    validWords.put("along","");
    validWords.put("already","");
    validWords.put("also","");
    validWords.put("although","");
    validWords.put("always","");
    validWords.put("am","");
    validWords.put("among","");
    validWords.put("an","");
    validWords.put("analyst","");
    validWords.put("and","");
    validWords.put("announced","");
    validWords.put("annual","");
    validWords.put("another","");
    validWords.put("any","");
    validWords.put("anything","");
    validWords.put("are","");
    validWords.put("area","");
    validWords.put("around","");
    validWords.put("art","");
    validWords.put("as","");
    validWords.put("asked","");
    validWords.put("assets","");
    validWords.put("at","");
    validWords.put("august","");
    validWords.put("average","");
    validWords.put("away","");
    validWords.put("back","");
    validWords.put("bank","");
    validWords.put("banks","");
    validWords.put("based","");
    validWords.put("be","");
    validWords.put("became","");
    validWords.put("because","");
    validWords.put("become","");
    validWords.put("been","");
    validWords.put("before","");
    validWords.put("began","");
    validWords.put("behind","");
    validWords.put("being","");
    validWords.put("best","");
    validWords.put("better","");
    validWords.put("between","");
    validWords.put("bid","");
    validWords.put("big","");
    validWords.put("bill","");
    validWords.put("billion","");
    validWords.put("board","");
    validWords.put("body","");
    validWords.put("bond","");
    validWords.put("bonds","");
    validWords.put("book","");
    validWords.put("both","");
    validWords.put("brought","");
    validWords.put("business","");
    validWords.put("but","");
    validWords.put("buy","");
    validWords.put("buying","");
    validWords.put("by","");
    validWords.put("called","");
    validWords.put("came","");
    validWords.put("camera","");
    validWords.put("can","");
    validWords.put("capital","");
    validWords.put("car","");
    validWords.put("case","");
    validWords.put("cases","");
    validWords.put("cash","");
    validWords.put("cent","");
    validWords.put("cents","");
    validWords.put("century","");
    validWords.put("certain","");
    validWords.put("certainly","");
    validWords.put("chairman","");
    validWords.put("change","");
    validWords.put("chief","");
    validWords.put("child","");
    validWords.put("children","");
    validWords.put("clear","");
    validWords.put("client","");
    validWords.put("close","");
    validWords.put("closed","");
    validWords.put("come","");
    validWords.put("comment","");
    validWords.put("committee","");
    validWords.put("common","");
    validWords.put("companies","");
    validWords.put("company","");
    validWords.put("compared","");
    validWords.put("computer","");
    validWords.put("concern","");
    validWords.put("concerned","");
    validWords.put("congress","");
    validWords.put("continue","");
    validWords.put("contract","");
    validWords.put("control","");
    validWords.put("corp","");
    validWords.put("corporate","");
    validWords.put("cost","");
    validWords.put("costs","");
    validWords.put("could","");
    validWords.put("council","");
    validWords.put("countries","");
    validWords.put("country","");
    validWords.put("course","");
    validWords.put("court","");
    validWords.put("credit","");
    validWords.put("current","");
    validWords.put("cut","");
    validWords.put("day","");
    validWords.put("days","");
    validWords.put("death","");
    validWords.put("debt","");
    validWords.put("debug","");
    validWords.put("declined","");
    validWords.put("demand","");
    validWords.put("department","");
    validWords.put("development","");
    validWords.put("did","");
    validWords.put("different","");
    validWords.put("difficult","");
    validWords.put("director","");
    validWords.put("disk","");
    validWords.put("diskette","");
    validWords.put("do","");
    validWords.put("does","");
    validWords.put("doing","");
    validWords.put("dollar","");
    validWords.put("done","");
    validWords.put("door","");
    validWords.put("doubt","");
    validWords.put("dow","");
    validWords.put("down","");
    validWords.put("dr","");
    validWords.put("drive","");
    validWords.put("drug","");
    validWords.put("due","");
    validWords.put("during","");
    validWords.put("each","");
    validWords.put("earlier","");
    validWords.put("early","");
    validWords.put("earnings","");
    validWords.put("economic","");
    validWords.put("economy","");
    validWords.put("education","");
    validWords.put("effect","");
    validWords.put("either","");
    validWords.put("employees","");
    validWords.put("end","");
    validWords.put("ended","");
    validWords.put("england","");
    validWords.put("english","");
    validWords.put("enough","");
    validWords.put("european","");
    validWords.put("even","");
    validWords.put("ever","");
    validWords.put("every","");
    validWords.put("example","");
    validWords.put("except","");
    validWords.put("exchange","");
    validWords.put("executive","");
    validWords.put("expected","");
    validWords.put("expects","");
    validWords.put("experience","");
    validWords.put("eyes","");
    validWords.put("face","");
    validWords.put("fact","");
    validWords.put("family","");
    validWords.put("far","");
    validWords.put("father","");
    validWords.put("federal","");
    validWords.put("feet","");
    validWords.put("fell","");
    validWords.put("felt","");
    validWords.put("few","");
    validWords.put("field","");
    validWords.put("financial","");
    validWords.put("find","");
    validWords.put("firm","");
    validWords.put("firms","");
    validWords.put("first","");
    validWords.put("fiscal","");
    validWords.put("five","");
    validWords.put("floppy","");
    validWords.put("following","");
    validWords.put("food","");
    validWords.put("for","");
    validWords.put("foreign","");
    validWords.put("form","");
    validWords.put("former","");
    validWords.put("forward","");
    validWords.put("found","");
    validWords.put("four","");
    validWords.put("free","");
    validWords.put("french","");
    validWords.put("friday","");
    validWords.put("from","");
    validWords.put("full","");
    validWords.put("funds","");
    validWords.put("further","");
    validWords.put("futures","");
    validWords.put("gains","");
    validWords.put("gave","");
    validWords.put("general","");
    validWords.put("get","");
    validWords.put("girl","");
    validWords.put("give","");
    validWords.put("given","");
    validWords.put("go","");
    validWords.put("going","");
    validWords.put("gone","");
    validWords.put("good","");
    validWords.put("got","");
    validWords.put("government","");
    validWords.put("great","");
    validWords.put("group","");
    validWords.put("growth","");
    validWords.put("had","");
    validWords.put("half","");
    validWords.put("hand","");
    validWords.put("hands","");
    validWords.put("hard","");
    validWords.put("has","");
    validWords.put("have","");
    validWords.put("having","");
    validWords.put("he","");
    validWords.put("head","");
    validWords.put("heard","");
    validWords.put("held","");
    validWords.put("help","");
    validWords.put("her","");
    validWords.put("here","");
    validWords.put("herself","");
    validWords.put("high","");
    validWords.put("higher","");
    validWords.put("him","");
    validWords.put("himself","");
    validWords.put("his","");
    validWords.put("home","");
    validWords.put("hope","");
    validWords.put("house","");
    validWords.put("how","");
    validWords.put("however","");
    validWords.put("human","");
    validWords.put("idea","");
    validWords.put("if","");
    validWords.put("important","");
    validWords.put("in","");
    validWords.put("Inc","");
    validWords.put("including","");
    validWords.put("income","");
    validWords.put("increase","");
    validWords.put("increased","");
    validWords.put("indeed","");
    validWords.put("index","");
    validWords.put("industry","");
    validWords.put("information","");
    validWords.put("insurance","");
    validWords.put("interest","");
    validWords.put("International","");
    validWords.put("internet","");
    validWords.put("into","");
    validWords.put("intranet","");
    validWords.put("investment","");
    validWords.put("investors","");
    validWords.put("is","");
    validWords.put("issue","");
    validWords.put("issues","");
    validWords.put("it","");
    validWords.put("its","");
    validWords.put("itself","");
    validWords.put("japan","");
    validWords.put("japanese","");
    validWords.put("java","");
    validWords.put("john","");
    validWords.put("july","");
    validWords.put("june","");
    validWords.put("just","");
    validWords.put("keep","");
    validWords.put("kind","");
    validWords.put("knew","");
    validWords.put("know","");
    validWords.put("knowledge","");
    validWords.put("known","");
    validWords.put("labour","");
    validWords.put("land","");
    validWords.put("large","");
    validWords.put("largest","");
    validWords.put("last","");
    validWords.put("late","");
    validWords.put("later","");
    validWords.put("law","");
    validWords.put("least","");
    validWords.put("leave","");
    validWords.put("left","");
    validWords.put("less","");
    validWords.put("let","");
    validWords.put("level","");
    validWords.put("life","");
    validWords.put("light","");
    validWords.put("like","");
    validWords.put("likely","");
    validWords.put("line","");
    validWords.put("little","");
    validWords.put("living","");
    validWords.put("loans","");
    validWords.put("local","");
    validWords.put("London","");
    validWords.put("long","");
    validWords.put("look","");
    validWords.put("looked","");
    validWords.put("looking","");
    validWords.put("Lord","");
    validWords.put("loss","");
    validWords.put("love","");
    validWords.put("lower","");
    validWords.put("ltd","");

    validWords.put("made","");
    validWords.put("main","");
    validWords.put("major","");
    validWords.put("make","");
    validWords.put("maker","");
    validWords.put("making","");
    validWords.put("man","");
    validWords.put("management","");
    validWords.put("many","");
    validWords.put("market","");
    validWords.put("markets","");
    validWords.put("matter","");
    validWords.put("may","");
    validWords.put("me","");
    validWords.put("mean","");
    validWords.put("means","");
    validWords.put("meeting","");
    validWords.put("members","");
    validWords.put("men","");
    validWords.put("might","");
    validWords.put("million","");
    validWords.put("mind","");
    validWords.put("miss","");
    validWords.put("modern","");
    validWords.put("moment","");
    validWords.put("money","");
    validWords.put("monitor","");
    validWords.put("month","");
    validWords.put("months","");
    validWords.put("more","");
    validWords.put("morning","");
    validWords.put("most","");
    validWords.put("mother","");
    validWords.put("move","");
    validWords.put("mr","");
    validWords.put("mrs", "");
    validWords.put("ms","");
    validWords.put("much","");
    validWords.put("music","");
    validWords.put("must","");
    validWords.put("my","");

    validWords.put("name","");
    validWords.put("named","");
    validWords.put("national","");
    validWords.put("near","");
    validWords.put("necessary","");
    validWords.put("need","");
    validWords.put("net","");
    validWords.put("never","");
    validWords.put("new","");
    validWords.put("news","");
    validWords.put("next","");
    validWords.put("night","");
    validWords.put("no","");
    validWords.put("nor","");
    validWords.put("not","");
    validWords.put("notes","");
    validWords.put("nothing","");
    validWords.put("now","");
    validWords.put("number","");
    validWords.put("oct","");
    validWords.put("october","");
    validWords.put("of","");
    validWords.put("off","");
    validWords.put("offer","");
    validWords.put("offering","");
    validWords.put("office","");
    validWords.put("officer","");
    validWords.put("official","");
    validWords.put("officials","");
    validWords.put("often","");
    validWords.put("oil","");
    validWords.put("old","");
    validWords.put("on","");
    validWords.put("once","");
    validWords.put("one","");
    validWords.put("only","");
    validWords.put("open","");
    validWords.put("operating","");
    validWords.put("operations","");
    validWords.put("or","");
    validWords.put("order","");
    validWords.put("other","");
    validWords.put("others","");
    validWords.put("our","");
    validWords.put("out","");
    validWords.put("outside","");
    validWords.put("over","");
    validWords.put("own","");
    validWords.put("own","");

    validWords.put("part","");
    validWords.put("particular","");
    validWords.put("particularly","");
    validWords.put("party", "");
    validWords.put("past","");
    validWords.put("pay","");
    validWords.put("people","");
    validWords.put("per","");
    validWords.put("perhaps","");
    validWords.put("period","");
    validWords.put("place","");
    validWords.put("plan","");
    validWords.put("plans","");
    validWords.put("plant","");
    validWords.put("point","");
    validWords.put("points","");
    validWords.put("policy","");
    validWords.put("political","");
    validWords.put("position","");
    validWords.put("possible","");
    validWords.put("power","");
    validWords.put("present","");
    validWords.put("president","");
    validWords.put("price","");
    validWords.put("prices","");
    validWords.put("probably","");
    validWords.put("problem","");
    validWords.put("problems","");
    validWords.put("product","");
    validWords.put("production","");
    validWords.put("products","");
    validWords.put("profit","");
    validWords.put("program","");
    validWords.put("programming","");
    validWords.put("proposed","");
    validWords.put("public","");
    validWords.put("purchase","");
    validWords.put("put","");

    validWords.put("quarter","");
    validWords.put("question","");
    validWords.put("quite","");

    validWords.put("rate","");
    validWords.put("rates","");
    validWords.put("rather","");
    validWords.put("read","");
    validWords.put("real","");
    validWords.put("really","");
    validWords.put("reason","");
    validWords.put("recent","");
    validWords.put("recently","");
    validWords.put("record","");
    validWords.put("report","");
    validWords.put("reported","");
    validWords.put("research","");
    validWords.put("result","");
    validWords.put("results","");
    validWords.put("revenue","");
    validWords.put("right","");
    validWords.put("rise","");
    validWords.put("robert","");
    validWords.put("room","");
    validWords.put("rose","");
    validWords.put("round","");

    validWords.put("said","");
    validWords.put("sale","");
    validWords.put("sales","");
    validWords.put("same","");
    validWords.put("saw","");
    validWords.put("say","");
    validWords.put("says","");
    validWords.put("school","");
    validWords.put("second","");
    validWords.put("securities","");
    validWords.put("see","");
    validWords.put("seem","");
    validWords.put("seemed","");
    validWords.put("seems","");
    validWords.put("seen","");
    validWords.put("sell","");
    validWords.put("selling","");
    validWords.put("senior","");
    validWords.put("sense","");
    validWords.put("sept","");
    validWords.put("server","");
    validWords.put("service","");
    validWords.put("services","");
    validWords.put("set","");
    validWords.put("several","");
    validWords.put("shall","");
    validWords.put("share","");
    validWords.put("shares","");
    validWords.put("she","");
    validWords.put("short","");
    validWords.put("should","");
    validWords.put("show","");
    validWords.put("shown","");
    validWords.put("side","");
    validWords.put("since","");
    validWords.put("sir","");
    validWords.put("six","");
    validWords.put("small","");
    validWords.put("so","");
    validWords.put("social","");
    validWords.put("society","");
    validWords.put("sold","");
    validWords.put("some","");
    validWords.put("something","");
    validWords.put("sometimes","");
    validWords.put("soon","");
    validWords.put("source","");
    validWords.put("special","");
    validWords.put("spokesman","");
    validWords.put("stage","");
    validWords.put("stake","");
    validWords.put("state","");
    validWords.put("still","");
    validWords.put("stock","");
    validWords.put("stocks","");
    validWords.put("story","");
    validWords.put("strong","");
    validWords.put("such","");
    validWords.put("support","");
    validWords.put("sure","");
    validWords.put("system","");

    validWords.put("table","");
    validWords.put("take","");
    validWords.put("taken","");
    validWords.put("takeover","");
    validWords.put("taking","");
    validWords.put("talk","");
    validWords.put("tax","");
    validWords.put("tell","");
    validWords.put("terms","");
    validWords.put("text","");
    validWords.put("than","");
    validWords.put("that","");
    validWords.put("the","");

    validWords.put("their","");
    validWords.put("them","");
    validWords.put("themselves","");
    validWords.put("then","");
    validWords.put("there","");
    validWords.put("therefore","");
    validWords.put("these","");
    validWords.put("they","");
    validWords.put("thing","");
    validWords.put("things","");
    validWords.put("think","");
    validWords.put("third","");
    validWords.put("this","");
    validWords.put("those","");
    validWords.put("though","");
    validWords.put("thought","");
    validWords.put("three","");
    validWords.put("through","");
    validWords.put("thus","");
    validWords.put("time","");
    validWords.put("times","");
    validWords.put("to","");
    validWords.put("today","");
    validWords.put("together","");
    validWords.put("told","");
    validWords.put("too","");
    validWords.put("took","");
    validWords.put("top","");
    validWords.put("total","");
    validWords.put("towards","");
    validWords.put("town","");
    validWords.put("trade","");
    validWords.put("trading","");
    validWords.put("true","");
    validWords.put("turn","");
    validWords.put("turned","");
    validWords.put("two","");
    validWords.put("type","");

    validWords.put("under","");
    validWords.put("unit","");
    validWords.put("until","");
    validWords.put("up","");
    validWords.put("upon","");
    validWords.put("us","");
    validWords.put("use","");
    validWords.put("used","");
    validWords.put("usually","");

    validWords.put("value","");
    validWords.put("very","");
    validWords.put("vice","");
    validWords.put("view","");
    validWords.put("voice","");

    validWords.put("wall","");
    validWords.put("want","");
    validWords.put("wanted","");
    validWords.put("war","");
    validWords.put("was","");
    validWords.put("washington","");
    validWords.put("water","");
    validWords.put("way","");
    validWords.put("we","");
    validWords.put("week","");
    validWords.put("weeks","");
    validWords.put("well","");
    validWords.put("went","");
    validWords.put("were","");
    validWords.put("west","");
    validWords.put("what","");
    validWords.put("when","");
    validWords.put("where","");
    validWords.put("whether","");
    validWords.put("which","");
    validWords.put("while","");
    validWords.put("white","");
    validWords.put("who","");
    validWords.put("whole","");
    validWords.put("whom","");
    validWords.put("whose","");
    validWords.put("why","");
    validWords.put("wife","");
    validWords.put("will","");
    validWords.put("with","");
    validWords.put("within","");
    validWords.put("without","");
    validWords.put("without","");
    validWords.put("woman","");
    validWords.put("word","");
    validWords.put("words","");
    validWords.put("work","");
    validWords.put("working","");
    validWords.put("world","");
    validWords.put("would","");

    validWords.put("year","");
    validWords.put("years","");
    validWords.put("yen","");
    validWords.put("yes","");
    validWords.put("yesterday","");
    validWords.put("yet","");
    validWords.put("yield","");
    validWords.put("york","");
    validWords.put("you","");
    validWords.put("young","");
    validWords.put("your","");
    validWords.put("yours","");

  } //end addFrequentwords

    /**
     * Null until the constructor has run once; after that, the last toolkit built.
     */
    public static JSpellToolkit getInstance() {
        return instance;
    }
} //end class JSpellToolkit
