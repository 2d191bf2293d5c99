/*
 * Public static entry points for sequence work. The four builder methods forward their arguments
 * unchanged to SequenceBuilders and the others to SequenceOperations, each returning that call's
 * result. Because this class extends SequenceOperations, that class's static members can also be
 * reached through this name.
 */
package sequence;

import app.functional.UnaryFunction;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

public abstract class Sequences extends SequenceOperations {
   public static Sequence fromIterator(Iterator iterator) {
      return SequenceBuilders.fromIterator(iterator);
   }

   public static Sequence constrainOnce(Sequence sequence) {
      return SequenceBuilders.constrainOnce(sequence);
   }

   public static Sequence emptySequence() {
      return SequenceBuilders.emptySequence();
   }

   public static Sequence generateSequence(Function0 generator) {
      return SequenceBuilders.generateSequence(generator);
   }

   public static Iterable asIterable(Sequence sequence) {
      return SequenceOperations.asIterable(sequence);
   }

   public static int count(Sequence sequence) {
      return SequenceOperations.count(sequence);
   }

   public static Sequence drop(Sequence sequence, int n) {
      return SequenceOperations.drop(sequence, n);
   }

   /**
    * transform is passed through as the app's UnaryFunction, not as a Kotlin function type.
    */
   public static Sequence map(Sequence sequence, UnaryFunction transform) {
      return SequenceOperations.map(sequence, transform);
   }

   public static Sequence take(Sequence sequence, int n) {
      return SequenceOperations.take(sequence, n);
   }

   public static List toList(Sequence sequence) {
      return SequenceOperations.toList(sequence);
   }
}
