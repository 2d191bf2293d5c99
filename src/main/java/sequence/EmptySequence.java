/*
 * A stateless, shared empty sequence: iterating it yields nothing, and drop or take of any count
 * returns this same instance, since any part of an empty sequence is still empty.
 */
package sequence;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

final class EmptySequence implements Sequence, DropTakeSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   private EmptySequence() {
   }

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   @Override
   public EmptySequence drop(int n) {
      return INSTANCE;
   }

   @Override
   public EmptySequence take(int n) {
      return INSTANCE;
   }
}
