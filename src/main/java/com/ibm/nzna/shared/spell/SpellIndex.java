package com.ibm.nzna.shared.spell;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Soundex-keyed tree index of dictionary words, stored in a random access file.
 */

public class SpellIndex
{

        // Resource names and file stuff
   public static final  String  version         = "sndspell1.0\032";
   public static final  String  defaultName     = "SNDSPELL.JDX";
   /**
    * The header is the version string followed by a 4-byte next-free offset, and every logical
    * offset is measured from the end of it. The version has 12 characters, so baseOffset is 16 and
    * the offset int sits at byte 12.
    */
   public static        int     baseOffset      = version.length() + 4;

   boolean locked=false;
   File indexFile;

        // members for index stream
   RandomAccessFile jdx;
        // indexReady indicates whether index existed or had to be created
   boolean              indexReady = false;

        // indexName contains name of index file
   String       indexName;
             
        // Used for buffering. If a node is in the buffer, this obviates
        // having to actually read a new node from disk.
        byte[]  nullNode = new byte[28];

        /**
         * This is the next free logical offset. The root occupies 0 to 103, so a fresh index
         * starts allocating nodes at 104.
         */
        int logicalOffset;                      //Next available offset
        /**
         * Both caches hand out the same objects that callers change, so pointer changes made in
         * memory before a write are also seen by later cache reads.
         */
        Hashtable nodeBuffer;                   //Hold recently read nodes
        Hashtable dataBuffer;                   //Recent node_D's
        int bufferCapacity=5;                   //max number of nodes to hold
        int dataBufferCap=3;                    //max number of node_D's to buffer
        /**
         * When the data buffer is full, entries last touched more than this many accesses ago are
         * dropped.
         */
        int dataBufferLimit=1;                  //min age out
        float totalhits;                        //Running count of accesses
        float buffertime;                       //Accumulator of time deltas
        int bufferNumber=0;                     //Number in current buffer
        Node_R root;                            //Root node
        boolean verbose=true;

    /* isIndexReady
     *
     * Tells whether a preexisting index was opened or an index has been built.
     */

  public final boolean isIndexReady()
  {
    return (indexReady);
  }
  
  // toggle displays
  public final void setVerbose(boolean b)
  {
    verbose=b;
  }
  public final boolean getVerbose()
  {
    return(verbose);
  }

    /** add
     * add<br>
     * adds a word (given it's code) to the index.
     * @param newEntry The code word (soundex of newWord) as a string
     * @param newWord The word
     * @return true
     */
               //recurse down tree assembling necessary nodes
               //Note that if node is newly created, jdx file pointer is reseeked
  
    public final boolean add(String newWord, String newEntry, Node_S node)
   {
     // if there is still code to add
     if(newEntry.length()>0)
     {
       // Below the root the code is digits. child has 7 slots, so only digits 0 to 6 can be
       // stored, and any other character indexes outside the array.
       int x = newEntry.charAt(0)-'0';	//Get first character of string
       //if branch unused, create new node
       if(node.child[x]==0) {
         // A new node always goes at the current end of the file. newNode advances logicalOffset
         // by 32, so the parent's pointer must take the value first.
         node.child[x]=logicalOffset;
         newNode(node.child[x]);
         // Only the changed pointer is written. The in-memory node already holds it, which keeps
         // any cached copy of this parent consistent.
         updateNode(node,x);  //pointers change on adding node
       }
       //recursive call
       add(newWord,newEntry.substring(1),readNode(node.child[x]));  
       return true;
     }
     //no more code, add data node
     addDataNode(node,newWord);
     return true;
   } 
                
    /** add
     * add<br>
     * adds a word (given it's code) to the index.
     *      
        @param              newEntry        The code word (soundex of newWord) as a string
        @param              newWord         The word
     */

  public final boolean add(String newWord, String newEntry, Node_R  node)
  {

    if (newEntry.length()>0) {

        // The first code character is a letter A to Z, selecting one of the root's 26 children.
        int x = newEntry.charAt(0)-'A';	//Get first character of string
	
        
        if (node.child[x]==0 ) {
	  //branch unused, make new node
  	  node.child[x]=logicalOffset;
	  newNode(node.child[x]);
  	  updateNode(node,x);	//keep pointers updated
        }
        
        return (add(newWord,newEntry.substring(1),readNode(node.child[x])));  //recurse
    }
    
   
    //no more code, write out the whole root node
    updateNode(node);
    return (true);
  } 



    /* 
     * private add_D function to add a data node
     * Data nodes form a linked list of words for which the given string
     * represents a soundex code.
     */
               
   private final void addNode_D(Node_D item) throws IOException{

        //data node add process
        //
       
        bufferNumber++;
        // Data nodes age by an access counter, not by clock time.
        item.lastAccess=bufferNumber;             //update time get
        addNode_DBuffer(item);                          //try to free a slot, if necessary
        // A data node is rewritten in place at its own offset. Relinking an existing node keeps
        // its word, so its length and position stay the same.
        jdx.seek(baseOffset+item.nodeOffset);        
        jdx.writeUTF(item.dataElement);                  
        jdx.writeInt(item.nextNodeOffset);              
  
  }


  //getNode_D
  // Gets a data node, either from the node buffer or from the index on disk

  private final Node_D getNode_D(int offset) throws IOException {
    // A cached node is returned as the shared object, so a caller's change to nextNodeOffset also
    // reaches the cache.
    Node_D item= new Node_D();
  
    //if item is buffered, use buffered copy
    if (dataBuffer.containsKey(new Integer(offset))) {
        item=(Node_D) dataBuffer.get(new Integer(offset));
    } else {  //else read buffer from disk
  
      jdx.seek(baseOffset+offset);
      item=new Node_D();
      item.nodeOffset=offset;
      item.dataElement=jdx.readUTF();
      item.nextNodeOffset=jdx.readInt();
      bufferNumber++;
      item.lastAccess=bufferNumber;
      addNode_DBuffer(item);  //add node to temporary storage
    }
    return item;
  }


  /**
   * Eviction is by age. With bufferNumber 7 and limit 1, an entry last touched at 5 is dropped (5
   * < 6). Entries at 6 and 7 survive and are renumbered from 1 in enumeration order, leaving
   * bufferNumber at 2. Hashtable key enumerations are not fail-fast, so removing during the walk
   * does not throw.
   */
  private final void addNode_DBuffer(Node_D item){

    
    //Times are 0 to number
    //when full we delete any older than current-limit
    //renumber all with remaining numbers


    if (dataBuffer.size()>=dataBufferCap) {  //if too big, free space
      Enumeration e=dataBuffer.keys();
      int numberLeft=0;
      int numberRemoved=0;
      while (e.hasMoreElements()) {
        Integer chkKey=(Integer)e.nextElement();
        Node_D chkNode=(Node_D)dataBuffer.get(chkKey);
        //if old, remove, else update
        if (chkNode.lastAccess<(bufferNumber-dataBufferLimit)) {
           dataBuffer.remove(chkKey);
           numberRemoved++;
        } else {
          numberLeft++;
          chkNode.lastAccess=numberLeft;  //reset total count
        }
        
      }
      bufferNumber=numberLeft;
    } else { //if not full, add

      dataBuffer.put(new Integer(item.nodeOffset),item);
    }

  }


  
  //add indicated node as a data node associated with the given parent node.

	public final boolean addDataNode(Node_S parent,String newWord)
	{
		try {
  
                        // The duplicate check walks the whole list. On exit hBlock is either the
                        // match or the last node, which is where a new word gets linked.
                        Node_D hBlock=null;
			// Discard duplicates
			int hOff = parent.dataOffset;
                        boolean done=false;
                        
                        //hBlock points to previous block
                        //
      
			while (hOff != 0 && !done) {
				hBlock = getNode_D(hOff);
				if (hBlock.dataElement.equals(newWord))
                                  done=true;
				else
					hOff = hBlock.nextNodeOffset;
			}

			if (!done) { //need to add it
                //link the new node_D from the parent or the last node_D
                          if (parent.dataOffset==0) {
                             // For the first word under this code, the parent points straight at
                             // the new node and is rewritten whole so dataOffset reaches disk.
                             parent.dataOffset=logicalOffset;
                             parent.lastAccess=System.currentTimeMillis();
                             updateNode(parent);
                          } else {
                             // Otherwise the new node is appended after the current tail.
                             hBlock.nextNodeOffset=logicalOffset;
                             addNode_D(hBlock);
                          }


                          //add node_D
                          Node_D newBlock=new Node_D();
                          newBlock.nodeOffset=logicalOffset;
                          newBlock.dataElement=newWord;
                          newBlock.nextNodeOffset=0;
                          // The new node must be written last. Its size varies with the word:
                          // writeUTF writes a 2-byte length plus the encoded bytes, then comes a
                          // 4-byte link. The next free offset is therefore read back from the file
                          // pointer. For "CAT" that is 2+3+4 = 9 bytes.
                          addNode_D(newBlock);
                          //assume given up-to-date parent contains proper write data
                          logicalOffset=(int)(jdx.getFilePointer()-baseOffset);
                          writeOffset();
		        }
		}
		catch(IOException e){
			// Errors are only printed; the method still returns true.
			System.out.println(e);
		}
		return true;
	}




        
        // Not yet supported.
   public boolean remove(String word) {
       return (true);
   }

        /** search
         *
         * searches the index for the given word, collecting words resembling it.
         * @param searchCode The soundex code of the word.
         * @param searchWord The word to search for.
         * @param suggestions Receives similar words.
         * @return true if the word was found
         * @exception IOException Thrown if index not found
         */
   public boolean search(String searchCode,String searchWord,String suggestions[]) throws IOException {  
      Node_S ptr;                                 //current node
      // An empty code gives -1, which skips the whole search and returns false.
      int index=(searchCode.length()>0) ? searchCode.charAt(0)-'A' : -1;  //first code letter
      boolean found=false;

      // Traverse tree as far as the code leads, stopping at an unused branch
    
      if (index>=0 && index<root.child.length && root.child[index]!=0) {

      ptr=readNode(root.child[index]);
      // The root consumed the first letter, so the digit walk starts at code position 1.
      int code_ptr=1;                             //step to 1 on current node
      int data_ptr=0;

      while (code_ptr<searchCode.length()) { //step to next node
        index=searchCode.charAt(code_ptr)-'0';
        // The walk stops at the deepest existing node on the code's path. Words stored there are
        // still compared, so a partial path can yield suggestions.
        if (index<0 || index>=ptr.child.length || ptr.child[index]==0)
          break;
        ptr=readNode(ptr.child[index]);
        code_ptr++;
      }

      if (ptr.dataOffset!=0) {

          //Now search for any data_nodes stored here
          
          Node_D hBlock;
          data_ptr=0;

          hBlock= (getNode_D(ptr.dataOffset));

          // Matching ignores case. suggestions must have at least one slot, since slot 0 is
          // written without a bounds check.
          if (hBlock.dataElement.toUpperCase().equals(searchWord.toUpperCase())) {
            found=true;
          } else { 
              if (j_util.eqscore(hBlock.dataElement,searchWord)>=.60) { 
	        suggestions[data_ptr++]=hBlock.dataElement;
	      }  
          }
          // The walk ends at the end of the list or at the first exact match.
          while (hBlock.nextNodeOffset!=0  && !found) { 
                   
                 hBlock=(getNode_D(hBlock.nextNodeOffset));

                 if (hBlock.dataElement.toUpperCase().equals(searchWord.toUpperCase())) {
                   found=true;
                 } else {
                    if (j_util.eqscore(hBlock.dataElement,searchWord)>=.60) {
		      if (data_ptr<suggestions.length) {
			suggestions[data_ptr]=hBlock.dataElement;
		  	data_ptr++;
		      }
                    }
                 }  
          }  //end words for codeword, if found, done
      }
      }
       
      return(found);
  }




        /** build                                                        <br>
         * <b>THE function of this class!</b>                                <br>
         * This function builds the index from the given dictioanry, assigning
         * a soundex code to each index and building structures in the 
         * correct location within the jdx object.
         * @param              filename        Dictionary name
         */
  public final boolean build(String filename) {
    // A rebuild always starts from an empty file.
    if (jdx!=null) try { jdx.close(); } catch (IOException e) { System.out.println(e); }
    nodeBuffer.clear();
    dataBuffer.clear();
    indexFile.delete();
    int i=0;
    int j=0;
    initIndex();     //blank index, initialize

    try {
	DataInputStream textFile=new DataInputStream(new BufferedInputStream(new FileInputStream(filename)));
	// available() > 0 serves as the end-of-file test on this local stream. Each line is one
	// dictionary word.
	while(textFile.available()>0) {
		String thisWord = textFile.readLine();
		add(thisWord,j_util.soundex(thisWord),root);
                if (verbose) {
                   j++;
                   i++;
                   // When verbose, a progress line is printed every 100 words.
                   if (i==100) {
                     System.out.println("Word "+j+" "+thisWord);
                     i=0;
                   }
                }
	}
	textFile.close();
    }
    catch(Exception e){
	 System.out.println(e);
	 e.printStackTrace();
	 // Any read failure ends the whole process, with exit status 0.
	 System.exit(0);
    }

    indexReady=true;
    return(true);
  }

  


          /**
           * initIndex
           * <br>
           * Initializes the index - creates file, writes the null header, allocated
           * nodes for root.
           */          

  public final void initIndex() {
    

       try {
          //Set up RAF
         jdx=new RandomAccessFile(indexFile,"rw");
         jdx.seek(0);
         // writeBytes keeps only the low byte of each char, so the 12-character version takes
         // exactly 12 bytes.
         jdx.writeBytes(version);  //header


         logicalOffset=0;
         writeOffset();           //offset pointer into header

         //root should point to node 0
         root=new Node_R();
         root.nodeOffset=0;

	 try {
          //write root at offset 0
          jdx.seek(baseOffset);  
          // The root is 26 zero pointers, 104 bytes. Zero can mean "unused" because no child can
          // live at offset 0, which the root owns.
          for(int i=0;i<26;i++)  jdx.writeInt(0);  //write pointers for root node

          logicalOffset+=(26*4);          //pointers
          writeOffset();
          
        } catch(Exception e) {
         System.out.println(e);
         e.printStackTrace();
         System.exit(-1);
        }
        } catch(Exception e) {
          System.out.println(e);
          e.printStackTrace();
          System.exit(-1);
        }

  }
  
  
    /*
    ****************
    Basic Operations
    ****************
    */
  

  /*
   *        Basic tree operations
   *----------------------------------------------------------------------------
   */
        
    /* updateNode
                                                                              <br>
     * Updates an already allocated node with the given values.                  <br>
     * If you're only changing one character, you might want to update only      <br>
     * that - it's faster!                                                       <br>
     */
        
  public final boolean updateNode(Node_R updateNode, int index) {
    try {
      // Child pointer i lives at byte 4*i of the node.
      jdx.seek(baseOffset+updateNode.nodeOffset + (index*4));  
      jdx.writeInt(updateNode.child[index]);
      
    } catch(Exception e) {
      System.out.println("updateNode: "+e);
      System.out.println(updateNode.toString());
      e.printStackTrace();
      System.exit(-1);
    }
  
    return (true);
  }

  public final boolean updateNode(Node_R updateNode) {
    try {
      jdx.seek(baseOffset+updateNode.nodeOffset);  
      for(int i=0;i<26;i++) {
        jdx.writeInt(updateNode.child[i]);
      }

    } catch(Exception e) {
      System.out.println("updateNode: "+e);
      System.out.println(updateNode.toString());
      e.printStackTrace();
      System.exit(-1);
    }

    return (true);
  }



    /* updateNode
     *
     * Updates an already allocated node with the given values.
     *
     * If you're only changing one character, you might want to update only
     * that - it's faster!
     *
     */

  public final boolean updateNode(Node_S updateNode, int index) {
    try {
      
      jdx.seek(baseOffset+updateNode.nodeOffset + (index*4));  
      jdx.writeInt(updateNode.child[index]);
      
    } catch(Exception e) {
      System.out.println("updateNode: "+e);
      System.out.println(updateNode.toString());
      e.printStackTrace();
      System.exit(-1);
    }
    
    return (true);
  }

    /* updateNode
     *
     * Exactly the same, but it writes out the whole node
     *
     */

  public final boolean updateNode(Node_S updateNode) {
    try {
      jdx.seek(baseOffset+updateNode.nodeOffset);  
      // The Node_S layout is 7 child pointers, then the data pointer at byte 28, 32 bytes in all.
      for(int i=0;i<7;i++)  jdx.writeInt(updateNode.child[i]);
      jdx.writeInt(updateNode.dataOffset);

    } catch(Exception e) {
      System.out.println(e);
      e.printStackTrace();
      System.exit(-1);
    }
    
    return (true);
  }

    /* newNode
     *
     * Sets up space for a new node.
     *
     */



  public final boolean newNode(int offset) {
    try {
      jdx.seek(baseOffset+offset);
      // The 28 zero bytes cover the 7 child pointers.
      jdx.write(nullNode);        //null child pointers
      jdx.writeInt(0);            //null data pointer
      
      //update log offset
      logicalOffset+=32;  //7*4 for pointers, +4 for datapointer
      writeOffset();
    } catch(Exception e) {
      System.out.println("NEW NODE: "+e);
      e.printStackTrace();
      System.exit(-1);
    }
    return (true);
  }


    //READ NODE                  
    //try using hash table

  public Node_S readNode(int offset) {

    // If it's in the hashtable, get it

    Node_S node;

    // A cached node is returned as the shared object, and its idle time feeds the running average
    // used for eviction.
    if(nodeBuffer.containsKey(new Integer(offset))) {
      node=(Node_S)nodeBuffer.get(new Integer(offset));

      totalhits++;
      buffertime+=(System.currentTimeMillis()-node.lastAccess);
      node.lastAccess=System.currentTimeMillis();
      return(node);
    } else {
       //read node from disk
       node=new Node_S();
       try{
         jdx.seek(baseOffset+offset);
         
         for(int j=0; j<7; j++) 
           node.child[j]=jdx.readInt();
         
         node.dataOffset=jdx.readInt();

         node.nodeOffset=offset;
        } catch(IOException e) {
          System.out.println("READ NODE: "+e);
          System.out.println("Trying to read logical offset "+Integer.toHexString(offset));
          System.out.println("Trying to read actual offset "+Integer.toHexString(baseOffset+offset));

          e.printStackTrace();
          System.exit(-1);
        }
        node.lastAccess=System.currentTimeMillis();  //mark time last accessed

        //If buffer is too full, remove the nodes that are too old

        if(nodeBuffer.size()>=bufferCapacity) { 
	  
          // When full, nodes idle longer than twice the mean idle gap since the last reset are
          // dropped. With no hits since the reset, 0/0 gives NaN, every comparison is false, and
          // nothing is removed.
          Enumeration e=nodeBuffer.keys();
          int numberRemoved=0;
          while(e.hasMoreElements()) {
             Integer chkKey=(Integer)e.nextElement();
             Node_S chkNode=(Node_S)(nodeBuffer.get(chkKey));
             //if node is too old, remove
              if (System.currentTimeMillis()-
                 chkNode.lastAccess>(buffertime/totalhits)*2) { 
                 nodeBuffer.remove(chkKey);
                 numberRemoved++;
              }
          }
          
          // reset the access statistics
          buffertime=0;
          totalhits=0;
       
        } else {
           nodeBuffer.put(new Integer(offset),node);
        }
     } 
     return(node);
  }
        


      
    
          
/*
 ***************
 Startup/Shutdown
 ***************** 
*/


    
//Startup Methods
//---------------
  


      /* writeOffset
       *
       * Quickie to write the next available offset pointer into the header.
       */
        
  public final void writeOffset() {
          try {
            // The next free offset sits just before baseOffset. It is rewritten after every
            // allocation so a reopened index resumes at the right place.
            jdx.seek(baseOffset-4);
            jdx.writeInt(logicalOffset);
          } catch (Exception e) { System.out.println(e);e.printStackTrace();System.exit(-1);}
    } 
       

  public SpellIndex() {
     this(defaultName);
  }

  public SpellIndex(String fileName) {

    int i;
    for(i=0;i<28;i++) //Get blank node
      nullNode[i]=0x00;
    nodeBuffer=new Hashtable(bufferCapacity);
    dataBuffer=new Hashtable(dataBufferCap);
    totalhits=(float)0.0;
    buffertime=(float)0.0;

 
    indexFile=new File(fileName);


    if (indexFile.exists()) {
      //if exists, reopen
 
      try {
        jdx=new RandomAccessFile(indexFile,"rw");  //open for read/write
  
        // Reopening restores the next free offset and the root's 26 pointers. Node_S nodes are
        // read on demand.
        jdx.seek(baseOffset-4);
        logicalOffset=jdx.readInt();	//get placeholder

	//read root node

      root = new Node_R();
      root.nodeOffset=0;
      try {
          jdx.seek(baseOffset);
  
          for(int j=0;j<26;j++) {
             root.child[j]=jdx.readInt();
          }
      } catch(Exception e) {
          System.out.println(e);
          e.printStackTrace();
          System.exit(-1);
      }
      } catch (Exception e) {
        System.out.println(e);
        e.printStackTrace();
      }

      indexReady=true;
    } else {
      indexReady=false;
    }
    if (indexReady) indexName=fileName;
  }
}
