/*
 * Installs an empty module that currently contributes no bindings.
 */
package lannovik.lannovik.aaaredesign.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class UserModule
