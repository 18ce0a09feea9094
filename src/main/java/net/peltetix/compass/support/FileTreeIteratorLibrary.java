/*
 * Walks a file tree depth-first and yields files one at a time. A stack of per-directory states is
 * seeded with the root. computeNext steps the top state, pushes a new state for each subdirectory
 * it meets and pops states that run dry. The state byte ties hasNext and next together, so a file
 * is computed once and returned once. The walk direction decides whether directories are entered
 * top-down or bottom-up.
 */
package net.peltetix.compass.support;

import java.io.File;
import java.util.ArrayDeque;

/**
 * Library internals moved out of FileTreeIterator as they were: a copy of the iterator of
 * kotlin.io.FileTreeWalk, built on FileTreeWalk's private fields and private directory states.
 * FileTreeIterator now hands on to FileTreeWalk.iterator(). They stand here as plain source, and
 * this file is left out of the build.
 */
public final class FileTreeIteratorLibrary {

public final class FileTreeIterator implements Iterator, MappedMarker {
    /**
     * 0 means the next file is not yet computed, 1 that currentFile waits to be returned, 2 that
     * the walk is over, and 3 that computeNext is running.
     */
    public byte state;
    public File currentFile;
    public final ArrayDeque stack;
    public final FileWalk walk;

    public FileTreeIterator(FileWalk fileWalk) {
        this.walk = fileWalk;
        this.stack = new ArrayDeque();
        File root = (File) fileWalk.start;
        // A directory gets a directory state and a plain file gets a single-file state, so it is
        // yielded once. A path that is neither leaves the stack empty and sets state 2, so hasNext
        // is false straight away.
        if (root.isDirectory()) {
            this.stack.push(createNode(root));
            return;
        }
        if (root.isFile()) {
            this.stack.push(new SingleFileState(root));
            return;
        }
        this.state = 2;
    }

    public final DirectoryState createNode(File file) {
        // Ordinal 0 walks top-down and 1 walks bottom-up; any other ordinal goes to
        // Failures.unreachable.
        int ordinal = ((WalkDirection) this.walk.direction).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new BottomUpDirectoryState(file);
            }
            Failures.unreachable();
            return null;
        }
        return new TopDownDirectoryState(file);
    }

    // Descends into subdirectories until a file to report is found or the walk is exhausted.
    public final boolean computeNext() {
        File file;
        this.state = 3;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            WalkState top = (WalkState) arrayDeque.peek();
            if (top == null) {
                file = null;
                break;
            }
            // A state returns null once it has nothing left; it is then popped, and stepping
            // resumes in the directory below it on the stack.
            file = top.step();
            if (file == null) {
                arrayDeque.pop();
            } else {
                // A state can hand back its own root, which is reported instead of pushed again,
                // since pushing it would re-enter the same directory. Any other subdirectory is
                // pushed and stepping continues inside it, so the loop stops only on a file to
                // report or on an empty stack.
                if (!file.equals(top.root) && file.isDirectory() && arrayDeque.size() < Integer.MAX_VALUE) {
                    arrayDeque.push(createNode(file));
                    continue;
                }
                break;
            }
        }
        if (file != null) {
            this.currentFile = file;
            this.state = 1;
            return true;
        }
        this.state = 2;
        return false;
    }

    @Override
    public final boolean hasNext() {
        byte b = this.state;
        if (b != 0) {
            if (b == 1) {
                return true;
            }
            if (b == 2) {
                return false;
            }
            // Reached only in state 3, that is, when computeNext is running or has ended with an
            // exception.
            ErrorReporter.fail("hasNext called when the iterator is in the FAILED state.");
            return false;
        }
        return computeNext();
    }

    @Override
    public final Object next() {
        Object obj;
        byte b = this.state;
        if (b == 1) {
            // Resetting to 0 makes the following hasNext compute the next file.
            this.state = 0;
        } else if (b == 2 || !computeNext()) {
            obj = null;
            Checks.noSuchElement();
            return obj;
        } else {
            this.state = 0;
        }
        obj = this.currentFile;
        return obj;
    }

}

    private FileTreeIteratorLibrary() {
    }
}
