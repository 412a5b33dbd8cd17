/*
 * Gathers everything printed to a redirected standard stream into one string and hands it to
 * LogSystem.log at LOG_ALWAYS, so it passes isLogged whatever the debug level is. The print and
 * write calls only append. Each println appends the platform line separator and sends the whole
 * buffer, so one println becomes one log entry that includes any text printed earlier without a
 * newline.
 */
package com.ibm.nzna.shared.util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * PrintStream that buffers text and hands each line to LogSystem at LOG_ALWAYS. Its parent
 * stream discards everything, so the output methods are overridden to append to the buffer.
 */
public class LogSystemStream extends PrintStream {
        private LogSystem log = null;
        /**
         * Text gathered since the last send; it is emptied after each flush.
         */
        private String stream = "";

        public LogSystemStream(LogSystem log) {
                super(new OutputStream() { public void write(int b) {} });

                this.log = log;
        }

        /**
         * Sends whatever is buffered, empty or not, and then starts a new buffer.
         */
        public void flush() {
                log.log(log.LOG_ALWAYS, stream);

                stream = "";
        }

        public void close() {
                // Checking first avoids sending an empty entry when nothing is pending.
                if (!stream.equals("")) flush();
                stream = "";
        }

        /**
         * Flushes as a side effect and reports no error; because setError is a no-op, no error
         * state is ever recorded.
         */
        public boolean checkError() {
                flush();
                return false;
        }

        protected void setError() {}

        public void write(int b) {
                // Keeps only the low byte and maps it straight to a char, with no charset
                // decoding. For example, byte -61 gives -61 & 0xFF = 195, which is char U+00C3.
                stream += "" + (char) (b & 0xFF);
        }

        public void write(byte[] buf, int off, int len) {
                for (int i = off; i < off + len; i ++) {
                        stream += "" + (char) (buf[i] & 0xFF);
                }
        }

        public void print(boolean b) {
                stream += "" + b;
        }

        public void print(char c) {
                stream += "" + c;
        }

        public void print(int i) {
                stream += "" + i;
        }

        public void print(long l) {
                stream += "" + l;
        }

        public void print(float f) {
                stream += "" + f;
        }

        public void print(double d) {
                stream += "" + d;
        }

        public void print(char[] s) {
                for (int i = 0; i < s.length; i++) {
                        stream += "" + s[i];
                }
        }

        public void print(String s) {
                stream += s;
        }

        public void print(Object obj) {
                stream += String.valueOf(obj);
        }

        public void println() {
                stream += System.getProperty("line.separator");

                flush();
        }

        public void println(boolean x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(char x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(int x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(long x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(float x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(double x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(char x[]) {
                for (int i = 0; i < x.length; i++) {
                        stream += x[i];
                }

                stream += System.getProperty("line.separator");

                flush();
        }

        public void println(String x) {
                stream += x+System.getProperty("line.separator");

                flush();
        }

        public void println(Object x) {
                stream += String.valueOf(x)+System.getProperty("line.separator");

                flush();
        }
}
