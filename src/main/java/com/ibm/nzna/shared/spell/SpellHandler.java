package com.ibm.nzna.shared.spell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Serves one client of the SpellServer on its own thread. The client sends
 * one word a line; the answer is a line "OK" when the index holds the word,
 * else "NO" followed by the suggestions, separated by spaces. An empty line
 * or the end of the stream closes the connection.
 */
public class SpellHandler extends Thread {
  private Socket client;
  private SpellIndex index;

  public SpellHandler(Socket client, SpellIndex index) {
    this.client = client;
    this.index = index;
    start();
  }

  public void run() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
      PrintWriter out = new PrintWriter(client.getOutputStream(), true);
      String line;

      while ((line = in.readLine())!=null && line.trim().length()>0) {
        String word = line.trim().toUpperCase();
        String suggestions[] = new String[10];
        boolean found;

        // the index file and its buffers are shared by all handlers
        synchronized (index) {
          found = index.search(j_util.soundex(word), word, suggestions);
        }
        if (found) {
          out.println("OK");
        } else {
          StringBuffer reply = new StringBuffer("NO");
          for (int i=0; i<suggestions.length; i++)
            if (suggestions[i]!=null) reply.append(' ').append(suggestions[i]);
          out.println(reply.toString());
        }
      }
    } catch (IOException e) {
      System.out.println("SpellHandler: "+e);
    } finally {
      try { client.close(); } catch (IOException e) { }
    }
  }
}
