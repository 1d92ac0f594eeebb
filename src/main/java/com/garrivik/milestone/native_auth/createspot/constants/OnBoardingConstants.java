/*
 * Holds onboarding bundle keys and numeric codes as static constants. Two bundle keys are public
 * fields read directly. The activation-token key and all seven codes are private, and callers
 * reach them only through static getters. Each static getter forwards to the single Companion
 * instance, whose getter of the same name returns the private field unchanged.
 */
package com.garrivik.milestone.native_auth.createspot.constants;

public final class OnBoardingConstants {

   /**
    * Created once during class initialisation; the private Companion constructor makes this the
    * only instance.
    */
   public static final Companion Companion = new Companion();
   public static final String BUNDLE_ADMIN_ID = "BUNDLE_ADMIN_ID";
   public static final String BUNDLE_NEW_USER = "BUNDLE_NEW_USER";
   /**
    * Private, so it is readable only through getBUNDLE_ACTIVATION_TOKEN on this class or on
    * Companion.
    */
   private static final String BUNDLE_ACTIVATION_TOKEN = "BUNDLE_ACTIVATION_TOKEN";
   /**
    * The numeric codes are private compile-time constants; the paired getters return them as they
    * are, so a caller compares against the getter result rather than a literal.
    */
   private static final int CODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED = 7013;
   private static final int CODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY = 13036;
   private static final int CODE_ADMIN_INVALID_TOKEN = 7016;
   private static final int CODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS = 12326;
   private static final int CODE_INVALID_LOGIN_PIN = 13032;
   private static final int CODE_USERNAME_ALREADY_EXISTS = 12004;
   private static final int CODE_LINKED_TO_DIFFERENT_USERNAME = 12010;

   /**
    * Takes two hops, static getter to Companion to private field, and always yields the same value
    * as the field.
    */
   public static final String getBUNDLE_ACTIVATION_TOKEN() {
      return Companion.getBUNDLE_ACTIVATION_TOKEN();
   }

   public static final int getCODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED() {
      return Companion.getCODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED();
   }

   public static final int getCODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS() {
      return Companion.getCODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS();
   }

   public static final int getCODE_ADMIN_INVALID_TOKEN() {
      return Companion.getCODE_ADMIN_INVALID_TOKEN();
   }

   public static final int getCODE_INVALID_LOGIN_PIN() {
      return Companion.getCODE_INVALID_LOGIN_PIN();
   }

   public static final int getCODE_LINKED_TO_DIFFERENT_USERNAME() {
      return Companion.getCODE_LINKED_TO_DIFFERENT_USERNAME();
   }

   public static final int getCODE_USERNAME_ALREADY_EXISTS() {
      return Companion.getCODE_USERNAME_ALREADY_EXISTS();
   }

   public static final int getCODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY() {
      return Companion.getCODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY();
   }

   public static final class Companion {

      /**
       * Private so no second Companion can be made; callers use the static Companion field.
       */
      private Companion() {
      }
      public final String getBUNDLE_ACTIVATION_TOKEN() {
         return OnBoardingConstants.BUNDLE_ACTIVATION_TOKEN;
      }

      public final int getCODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED() {
         return OnBoardingConstants.CODE_ADMIN_ACCOUNT_ALREADY_EXISTS_AND_VERIFIED;
      }

      public final int getCODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY() {
         return OnBoardingConstants.CODE_USERNAME_ALREADY_EXISTS_PLEASE_VERIFY;
      }

      public final int getCODE_ADMIN_INVALID_TOKEN() {
         return OnBoardingConstants.CODE_ADMIN_INVALID_TOKEN;
      }

      public final int getCODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS() {
         return OnBoardingConstants.CODE_ADMIN_EXCEEDED_PIN_MAX_ATTEMPTS;
      }

      public final int getCODE_INVALID_LOGIN_PIN() {
         return OnBoardingConstants.CODE_INVALID_LOGIN_PIN;
      }
      public final int getCODE_USERNAME_ALREADY_EXISTS() {
         return OnBoardingConstants.CODE_USERNAME_ALREADY_EXISTS;
      }

      public final int getCODE_LINKED_TO_DIFFERENT_USERNAME() {
         return OnBoardingConstants.CODE_LINKED_TO_DIFFERENT_USERNAME;
      }

   }
}
